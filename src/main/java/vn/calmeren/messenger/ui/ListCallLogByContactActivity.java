/*
 * Shows one contact's calls. onCreate reads the Contact parcel from the intent, titles the toolbar
 * with its name and sets up a list over the details list. The repository query runs on the io
 * scheduler and delivers on the main thread, where the rows are appended to the same list the
 * adapter holds and the adapter is told to redraw. The subscription is kept so onDestroy can cut
 * it off.
 */
package vn.calmeren.messenger.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import unnamed.CallLogByContactAdapter;
import unnamed.CallLogRepository;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.calllog.CallLogDetail;
import vn.calmeren.messenger.model.contact.Contact;

/**
 * Every call with the numbers of the contact in the "contact" extra, newest first.
 */
public class ListCallLogByContactActivity extends BaseActivity {
    Toolbar mToolbar;
    RecyclerView mList;

    /**
     * Shared with the adapter by reference, so rows reach the screen only by being added here and
     * then notifying the adapter.
     */
    private final List<CallLogDetail> details = new ArrayList<>();
    private Subscription subscription;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list_call_log_by_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because its name is read on the next line.
        Contact contact = getIntent().getParcelableExtra("contact");
        mToolbar.setTitle(contact.getName());
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        final CallLogByContactAdapter adapter = new CallLogByContactAdapter(R.layout.item_call_log_by_contact, details);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
        subscription = CallLogRepository.getCallLogsByContact(this, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CallLogDetail>>() {
                    @Override
                    public void call(List<CallLogDetail> callLogs) {
                        // Rows are appended rather than replaced, so every batch the source emits
                        // stays on screen.
                        details.addAll(callLogs);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a late result from touching the adapter of a destroyed screen; onCreate always
        // sets the subscription, so it is not null here.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
