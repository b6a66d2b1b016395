/*
 * Lets the user pick a future date and time for a scheduled send, shown in two fields with a clear
 * button. The field text is the state: onDateSet and onTimeSet write formatted text, and
 * saveScheduledTime parses the combined text back to milliseconds, keeping it and notifying the
 * listener only when it lies in the future. A Handler clears the schedule once that moment passes.
 * setSchedule must be called first, since it installs the listener that every save and clear
 * calls.
 */
package vn.calmeren.messenger.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;

public class PickTimeScheduleView extends FrameLayout implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private EditText dateField;
    private EditText timeField;
    private Button clearButton;
    private OnScheduleChangeListener listener;
    /**
     * Milliseconds since the epoch; 0 means no schedule.
     */
    private long scheduledTime = 0;
    private int accentColor;

    /**
     * Bound to the looper of the thread that builds the view.
     */
    private Handler handler = new Handler();
    /**
     * Clears only if the time has really passed. At most one is pending, for the time saved last.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (scheduledTime <= System.currentTimeMillis()) {
                clearSchedule();
            }
        }
    };

    public PickTimeScheduleView(Context context) {
        super(context);
        initViews();
    }

    public PickTimeScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setSchedule(long schedule, OnScheduleChangeListener l) {
        // Assigned before any field is set, because the saves below call it.
        listener = l;
        scheduledTime = schedule;

        // Zero or a past time resets both fields instead of showing it; the time text goes first,
        // so that the date reset does not save today at the old time.
        if (scheduledTime > System.currentTimeMillis()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(scheduledTime);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Date first, then time: the date save may use whatever time text is present, and
            // onTimeSet then saves the exact hour and minute.
            onDateSet(null, year, month, day);
            onTimeSet(null, hour, minute, 0);
        } else {
            resetTimeText();
            resetDateToNow();
        }
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    private void initViews() {
        // Default accent; setAccentColor overrides it for pickers opened later.
        accentColor = ResourceUtils.getColor(getContext(), R.color.colorAccent);

        inflate(getContext(), R.layout.view_pick_time_schedule, this);

        dateField = (EditText) findViewById(R.id.date);
        timeField = (EditText) findViewById(R.id.time);
        clearButton = (Button) findViewById(R.id.clear);

        dateField.setOnClickListener(this);
        timeField.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == dateField) {
            // Dialogs need an Activity's fragment manager; with any other context, tapping the
            // field does nothing.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();

                // The picker opens on today, not on the saved schedule.
                Calendar c = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        this,
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)
                );

                dpd.setVersion(DatePickerDialog.Version.VERSION_1);

                dpd.setAccentColor(accentColor);
                dpd.show(activity.getFragmentManager(), "Datepickerdialog");
            }
        } else if (v == timeField) {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();

                Calendar c = Calendar.getInstance();

                // The last argument asks for a 24-hour dial, matching the kk:mm pattern used when
                // parsing.
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        this,
                        c.get(Calendar.HOUR_OF_DAY),
                        c.get(Calendar.MINUTE),
                        true
                );

                tpd.setVersion(TimePickerDialog.Version.VERSION_1);

                tpd.setAccentColor(accentColor);
                tpd.show(activity.getFragmentManager(), "Timepickerdialog");
            }
        } else if (v == clearButton) {
            clearSchedule();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar now = Calendar.getInstance();
        // A day later than today sets the time text to the current hour and minute before saving;
        // the test is true for a later day of the month, a later month in this year, or any later
        // year.
        if (dayOfMonth > now.get(Calendar.DAY_OF_MONTH) ||
                monthOfYear > now.get(Calendar.MONTH) && year == now.get(Calendar.YEAR) ||
                year > now.get(Calendar.YEAR)) {
            setTimeText(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        }

        Calendar c = Calendar.getInstance();
        // Only year, month and day are set; the time of day left from getInstance does not matter,
        // as the format prints the date only.
        c.set(year, monthOfYear, dayOfMonth);
        // Both this format and the parse pattern use the default locale, so day and month names
        // read back the same way.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM dd, yyyy");

        dateField.setText(format.format(c.getTime()));

        saveScheduledTime();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        setTimeText(hourOfDay, minute);

        saveScheduledTime();
    }

    private void setTimeText(int hour, int minute)
    {
        // Hour and minute are not zero-padded: 9 and 5 give "9:5". Parsing with kk:mm still reads
        // them, since the pattern's letter count does not fix the width when parsing.
        timeField.setText(hour + ":" + minute);
    }

    private void saveScheduledTime() {
        // Joined with a space to match the parse pattern; text the pattern cannot read makes parse
        // throw, and nothing changes.
        String schedule = dateField.getText().toString() + " " + timeField.getText();
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM dd, yyyy kk:mm");
        try {
            long time = format.parse(schedule).getTime();

            // Only future times are kept. Each save replaces the delayed clear of an earlier one.
            if (time > System.currentTimeMillis()) {
                scheduledTime = time;

                clearButton.setVisibility(View.VISIBLE);
                listener.onScheduleSelected(scheduledTime);

                handler.removeCallbacks(clearRunnable);
                // The delay is the time left until the schedule; when it runs, clearRunnable
                // resets the fields.
                handler.postDelayed(clearRunnable, scheduledTime - System.currentTimeMillis());
            }
        } catch (ParseException e) {
            // A parse failure only logs; scheduledTime, the button and the listener stay as they
            // were.
            e.printStackTrace();
        }
    }

    private void clearSchedule() {
        // This saves through onDateSet with the old time text; the lines below then zero
        // scheduledTime, drop any pending clear and hide the button, and the listener's last call
        // is onScheduleCleared.
        resetDateToNow();

        resetTimeText();

        scheduledTime = 0;
        handler.removeCallbacks(clearRunnable);
        clearButton.setVisibility(View.GONE);
        listener.onScheduleCleared();
    }

    private void resetDateToNow() {
        Calendar now = Calendar.getInstance();
        // Today never counts as a later date, so the time text is left as it is.
        onDateSet(null, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    private void resetTimeText() {
        timeField.setText(R.string.no_time_set);
    }

    public interface OnScheduleChangeListener {
        void onScheduleSelected(long date);
        void onScheduleCleared();
    }
}
