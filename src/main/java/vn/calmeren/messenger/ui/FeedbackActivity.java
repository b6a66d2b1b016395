/*
 * Collects a feedback message and a feedback type chosen from a radio group, then sends them to
 * the API service together with device details and a fixed product id. The toolbar arrow and the
 * home item both go back, and the done menu item starts the send. A successful send leaves the
 * screen through onBackPressed. The view fields are read right after super.onCreate, so they must
 * already be bound by then.
 */
package vn.calmeren.messenger.ui;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.JsonElement;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.ApiClient;
import unnamed.ToastHelper;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.LinearRadioGroup;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.linear_radio_group)
    LinearRadioGroup mRadioGroup;

    @BindView(R.id.message)
    EditText mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is set up before setSupportActionBar so that the action bar takes over a
        // toolbar that already has its icon, title and back handler.
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setTitle(R.string.feedback);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setSupportActionBar(mToolbar);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item sends, and the home item goes back the same way as the toolbar arrow.
        if (item.getItemId() == R.id.action_done) {
            sendFeedback();

        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Both handled items still fall through to super, so the value returned is whatever the
        // base class decides.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is sent when the message is empty or only whitespace. The untrimmed text is what
     * gets sent. The request runs on the io scheduler and its result comes back on the main thread.
     */
    private void sendFeedback() {
        if (getMessage().trim().length() > 0) {
            ApiClient.getApiService().sendFeedback(getAndroidId(), getDeviceModel(), getOsVersion(), getMessage(),
                    getProductId(), getFeedbackType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // The subscriber is a raw Action1, so each emitted value is cast to
                            // the type the API is expected to emit.
                            onSuccess((JsonElement) o);
                        }

                        public void onSuccess(JsonElement result) {
                            // The response body is not read; any successful response closes the
                            // screen.
                            onBackPressed();
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            onError((Throwable) o);
                        }

                        // A failure is shown, and the screen and the typed text stay as they were.
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            ToastHelper.showToast(FeedbackActivity.this, error.getMessage());
                        }
                    });
        }
    }

    /**
     * Reads the device's ANDROID_ID from secure settings on each call.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The same product id string goes with every request.
     */
    private String getProductId() {
        return "81902";
    }

    /**
     * A checked type_application button gives 2, and any other checked id, including no selection,
     * gives 1.
     */
    private int getFeedbackType() {
        return mRadioGroup.getCheckedId() == R.id.type_application ? 2 : 1;
    }

    /**
     * Reads the live text each time, so sendFeedback reads the field once for the empty check and
     * again for the request.
     */
    private String getMessage() {
        return mMessage.getText().toString();
    }

}
