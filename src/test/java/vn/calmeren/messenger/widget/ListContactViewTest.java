package vn.calmeren.messenger.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.Rx;

@RunWith(RobolectricTestRunner.class)
public class ListContactViewTest {

    @Rule
    public Rx rx = new Rx();

    @Before
    public void setUp() {
        // Registers fresh, empty contacts and call-log providers, so each test sees only the
        // contacts it adds itself.
        Host.install();
        // Grants both permissions on the shadow application, so the view's contact reads and the
        // call intent pass permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
    }

    /**
     * Measures and lays the RecyclerView out in a 1000 by 5000 box, so it binds rows for the
     * adapter's current data. It then collects the text of each row's R.id.name view. Child 0 is
     * skipped, and children without a name view are left out.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theSearchFieldFiltersAndARowWithTwoNumbersLetsTheUserPickOne() {
        // Anna has two mobile numbers and Ben one, and neither is starred; the "0004" search below
        // matches only Anna's second number.
        Host.addContact("Anna", false, "0901000002", "0901000004");
        Host.addContact("Ben", false, "0901000003");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListContactView view = new ListContactView(activity, null);
        activity.setContentView(view);
        view.init(null);
        RecyclerView list = (RecyclerView) view.getChildAt(1);
        // With an empty query both contacts are listed, Anna first.
        assertEquals(Arrays.asList("Anna", "Ben"), names(list));

        ((EditText) view.getChildAt(0)).setText("BE");
        // "BE" matches "Ben", so the name match ignores letter case, and Anna is filtered out.
        assertEquals(Arrays.asList("Ben"), names(list));
        ((EditText) view.getChildAt(0)).setText("0004");
        // A digit query matches on phone numbers: "0004" ends Anna's 0901000004, and Ben's
        // 0901000003 does not contain it.
        assertEquals(Arrays.asList("Anna"), names(list));

        list.getChildAt(2).findViewById(R.id.root).performClick();
        names(list);
        // The row is laid out again after the click on its root, and only then is its call button
        // clicked. For a contact with two numbers this opens a popup to choose one.
        list.getChildAt(2).findViewById(R.id.call).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView numbers = (ListView) popup.getContentView().findViewById(R.id.list_number);
        // Populating the shadow ListView creates its item views, so performItemClick can reach
        // position 1, which dials Anna's second number.
        shadowOf(numbers).populateItems();
        shadowOf(numbers).performItemClick(1);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:0901000004", call.getDataString());
        // Picking a number also dismisses the popup.
        assertTrue(!popup.isShowing());

        // A search that ends after a later one does not replace its results.
        final List<Runnable> io = new ArrayList<>();
        // From here each IO-scheduled task is stored in io instead of run. The test relies on each
        // setText queueing one task in order, so io[0] is the "A" search and io[1] the "BE"
        // search.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(io::add));
        ((EditText) view.getChildAt(0)).setText("A");
        ((EditText) view.getChildAt(0)).setText("BE");
        // The newer "BE" search finishes first and the stale "A" search after it, yet the list
        // must still show only Ben.
        io.get(1).run();
        io.get(0).run();
        assertEquals(Arrays.asList("Ben"), names(list));
    }
}
