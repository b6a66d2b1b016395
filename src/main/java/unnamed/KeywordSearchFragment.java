/*
 * Lists conversations whose content matches a keyword, building on ListThreadSmsFragment. The
 * first keyword comes from the arguments. Each TextHolder event received through EventBus replaces
 * the keyword and runs reload, which loads matches on an IO thread and shows them on the main
 * thread.
 */
package unnamed;

import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.main.ListThreadSmsFragment;

public class KeywordSearchFragment extends ListThreadSmsFragment {
    private String keyword;

    /**
     * The keyword goes into the arguments so that it survives when the system recreates the
     * fragment, and onCreate reads it back from there.
     */
    public static KeywordSearchFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);

        KeywordSearchFragment fragment = new KeywordSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments().getString("keyword");
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // This screen hides the new message button that the base list shows.
        hideNewMessageButton();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * Supplies the current keyword to the base class, which changes whenever onEvent runs.
     */
    @Override protected String getKeyword() {
        return keyword;
    }

    @Subscribe
    public void onEvent(TextHolder text) {
        // The keyword is replaced before reload, because reload reads this field.
        keyword = text.text;
        reload();
    }

    /**
     * Cancels the load still running and assigns smsSubscription a fresh load for the current
     * keyword. The resulting list goes to showConversations.
     */
    @Override protected void reload() {
        // Cancelling the previous load first keeps an older keyword's results from arriving after
        // the newer ones and overwriting them.
        if (smsSubscription != null) {
            smsSubscription.unsubscribe();
        }
        // The query runs on the IO scheduler, and the results move to the main thread because
        // showConversations updates views.
        smsSubscription = ConversationLoader.load(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override public void call(List<Conversation> conversations) {
                        showConversations(conversations);
                    }
                });
    }
}
