/*
 * Builds the call list once views exist. On each resume it either loads the call log or asks for
 * READ_CALL_LOG with request code 1; a grant reported to onRequestPermissionsResult starts the
 * same load. subscribeCallLogs reads the repository off the main thread, then on the main thread
 * has ListCallLogView rebuild the sections list the adapter was created with. One subscription is
 * kept at a time: each load replaces it and onDestroyView cuts it.
 */
package vn.calmeren.messenger.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import unnamed.BaseFragment;
import unnamed.CallLogNavigator;
import unnamed.CallLogRepository;
import unnamed.CallLogSectionAdapter;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.calllog.CallLog;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;
import vn.calmeren.messenger.widget.ListCallLogView;
import vn.calmeren.messenger.widget.dialpadview.DialpadView;

/**
 * The call log tab: the calls grouped under today, yesterday and earlier, read again on every
 * resume once READ_CALL_LOG is granted, and a button that opens the dial pad.
 */
public class CallLogFragment extends BaseFragment {
    FabBottomRecyclerView mList;
    FloatingActionButton mDial;

    /**
     * The adapter's backing list, which buildSections writes into, so it must stay the same
     * instance.
     */
    private final List<CallLogSectionEntity> sections = new ArrayList<>();
    private CallLogSectionAdapter adapter;
    private Subscription subscription;

    public static CallLogFragment newInstance() {
        Bundle arguments = new Bundle();
        CallLogFragment fragment = new CallLogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_call_log;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new CallLogSectionAdapter(new CallLogNavigator(getActivity()), sections);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(adapter);
        mList.setupWithView(mDial);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a permission granted in system settings takes effect when
        // the user comes back, and the log is read again each time.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            subscribeCallLogs();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is asked for; the array
        // comes back empty when the request is cancelled, hence the length test.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            subscribeCallLogs();
        }
    }

    private void subscribeCallLogs() {
        // Each resume loads again, and dropping the earlier subscription keeps two loads from
        // rebuilding the sections at once.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = CallLogRepository.getCallLogs(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CallLog>>() {
                    @Override
                    public void call(List<CallLog> callLogs) {
                        ListCallLogView.buildSections(getContext(), callLogs, sections);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    void showDial() {
        // The dialog is not kept in a field, so it stays until the user dismisses it.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(new DialpadView(getContext()));
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Still null when the permission was never granted, because no load ran.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
