package vn.calmeren.messenger.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.ui.BaseActivity;
import vn.calmeren.messenger.ui.main.MainActivity;

/**
 * Chooses the app's language: the system's, or one the app's strings exist in. The choice is
 * saved in Settings, which BaseActivity reads when each screen attaches, so the app is restarted
 * at its main screen to show every screen in it.
 */
public class LanguageSettingActivity extends BaseActivity {
    private Settings settings;
    private String[] languages;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Settings.getInstance(this);
        languages = getResources().getStringArray(R.array.language_codes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.language);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first row is the system language, then each language in its own name.
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.system_language));
        int checked = 0;
        for (int i = 0; i < languages.length; i++) {
            Locale locale = new Locale(languages[i]);
            names.add(locale.getDisplayLanguage(locale));
            if (!settings.useSystemLanguage() && languages[i].equals(settings.getSavedLanguage())) {
                checked = i + 1;
            }
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(checked, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseLanguage(position);
            }
        });
    }

    private void chooseLanguage(int position) {
        settings.setUseSystemLanguage(position == 0);
        if (position > 0) {
            settings.setSavedLanguage(languages[position - 1]);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
