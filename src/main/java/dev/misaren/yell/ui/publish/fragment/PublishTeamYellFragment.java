/*
 * Collects a team post and publishes it from the toolbar's publish action. The post has a title, a
 * team type, a start time, content, requirements and up to five tags. The type and time fields
 * cannot be typed into: gaining focus opens a type-choice dialog or a date picker, and the date
 * callback then opens a time picker. The chosen code and the date and time strings are kept in
 * fields until getSetting turns them into a Yell. submit hands that Yell and the tag helper to
 * PublishYellCallback, which reports back through onResponse or onError. The host activity must
 * implement OnFragmentInteractionListener.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.search.core.PoiInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dev.briralin.db.YuiRecord;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.PublishYellCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.publish.OnFragmentInteractionListener;
import dev.misaren.yell.ui.publish.PublishFragment;
import dev.misaren.yell.ui.widget.TagChooseHelper;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

import retrofit.RetrofitError;

import timber.log.Timber;

public class PublishTeamYellFragment extends Fragment
		implements
		PublishFragment,
		SimpleCallback<Base>,
		TimePickerDialog.OnTimeSetListener,
		DatePickerDialog.OnDateSetListener,
		View.OnFocusChangeListener,
		View.OnClickListener {
	public static String TAG = "publish_team_yell_fragment";
	/**
	 * Static, so all instances share it; it holds the container id of whichever instance last ran
	 * init.
	 */
	public static int ID;
	/**
	 * Used as the string key "6" to load the category record in init.
	 */
	public static final int CATEGORY_TEAM = 6;

	// input area
	@Bind(R.id.yell_team_title)
	EditText mTitleView;
	@Bind(R.id.yell_team_type_layout)
	ViewGroup mTypeLayout;
	@Bind(R.id.yell_team_type)
	EditText mTypeView;
	@Bind(R.id.yell_team_time_layout)
	ViewGroup mTimeLayout;
	@Bind(R.id.yell_team_time)
	EditText mTimeView;
	@Bind(R.id.yell_team_content_layout)
	ViewGroup mContentLayout;
	@Bind(R.id.yell_team_content)
	EditText mContentView;
	@Bind(R.id.yell_team_require_layout)
	ViewGroup mRequireLayout;
	@Bind(R.id.yell_team_require)
	EditText mRequireView;
	@Bind(R.id.tag_content)
	LinearLayout mTagContent;

	// toolbar
	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	// update listener
	private OnFragmentInteractionListener mListener;

	/**
	 * Time part as "H:M:0", set in onTimeSet; both this and date stay null until the pickers
	 * report, and getTime needs both.
	 */
	private String time;
	/**
	 * Date part as "year-month-day" with a 1-based month, set in onDateSet.
	 */
	private String date;

	/**
	 * Passed to the tag helper as the cap on how many tags can be chosen.
	 */
	private final int MAX_TAG_NUM = 5;

	@BindString(R.string.select_time)
	String selectTimeTitle;
	@BindString(R.string.publish_yell)
	String publishYell;

	private Category mCategory;
	private TagChooseHelper tagHelper;
	/**
	 * The open type-choice dialog; onTypeSelect dismisses it, so a type option can only be clicked
	 * while this refers to the dialog that holds it.
	 */
	private MaterialDialog mCurrentDialog;

	/**
	 * Stays 0 when no type was chosen, and 0 is then the value getSetting sends.
	 */
	private int teamType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_publish_team_yell, container, false);
		// Binding must come before init and initView, because both read the bound views.
		ButterKnife.bind(this, v);

		init();
		initView();

		return v;
	}

	private void init() {
		ID = this.getId();
		// Loaded before initView runs, because the toolbar title uses the category's name.
		mCategory = YuiRecord.get(Category.class, String.valueOf(CATEGORY_TEAM));
	}

	private void initView() {
		setHasOptionsMenu(true);

		// Removing the key listener blocks keyboard entry, so these two fields only get values
		// from the dialogs opened in onFocusChange.
		mTimeView.setKeyListener(null);
		mTimeView.setOnFocusChangeListener(this);

		mTypeView.setKeyListener(null);
		mTypeView.setOnFocusChangeListener(this);

		// Offers every stored Tag as a choice inside mTagContent.
		tagHelper = new TagChooseHelper(getActivity(), mTagContent, YuiRecord.listAll(Tag.class));
		tagHelper.setMaxTagSize(MAX_TAG_NUM);
		tagHelper.initView();

		// onAttach has already set the listener by the time the view is created, so this sets the
		// close icon and a title made of the publish label, a colon and the category name.
		if (mListener != null) {
			mToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
			mListener.setToolbar(mToolbar, publishYell + ":" + mCategory.getName());
		}
	}

	private Yell getSetting() {
		getTime();
		// Null unless both a date and a time were picked; in that case startTime keeps the Yell's
		// default value.
		DateTime startAt = getTime();

		Yell yell = new Yell();
		yell.title = mTitleView.getText().toString();
		yell.teamType = getTeamType();
		yell.content = mContentView.getText().toString();
		yell.require = mRequireView.getText().toString();
		yell.cat = mCategory.getId().intValue();
		if (startAt != null) {
			yell.startTime = startAt.getMillis();
		}
		return yell;
	}

	private void submit(MenuItem item) {
		// The menu item and this fragment go with the request, and the results come back through
		// this fragment's SimpleCallback methods.
		new PublishYellCallback(getSetting(), tagHelper, item, this).execute();
	}

	@Override
	public void setAddress(PoiInfo address) {

	}

	@Override
	public void onThread(Base response) {

	}

	@Override
	public void onResponse(Base response) {
		// Either the OK button or any other dismissal finishes the host activity, so the screen
		// closes once the success message is shown.
		new AlertDialogWrapper.Builder(App.getCurrentActivity())
				.setMessage(App.getInstance().getResources().getString(R.string.yell_post_success))
				.setPositiveButton(App.getInstance().getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getActivity().finish();
					}
				})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						getActivity().finish();
					}
				}).show();
	}

	@Override
	public void onError(RetrofitError e) {
		// The failure is passed with the toolbar view to L.alert; nothing in the form is cleared,
		// so the user can publish again.
		L.alert(e, mToolbar);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The cast fails with a message naming the context when the host does not implement
			// the listener.
			mListener = (OnFragmentInteractionListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers again on every resume, so after the user returns to this fragment the host
		// points at it.
		mListener.setCurrentFragment(this);
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is 0-based: monthOfYear 2 with dayOfMonth 5 is stored as "Y-3-5" for
		// year Y.
		date = year + "-" + ( monthOfYear + 1 ) + "-" + dayOfMonth;
		// Seeds the time picker with the earlier full choice if there is one, otherwise with the
		// current time; false asks for a 12-hour dial.
		DateTime dt = getTime();
		if (dt == null) {
			dt = new DateTime();
		}
		com.wdullaer.materialdatetimepicker.time.TimePickerDialog pickerDialog =
				com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(PublishTeamYellFragment.this,
						dt.getHourOfDay(), dt.getMinuteOfHour(), false);

		pickerDialog.setAccentColor(Color.parseColor("#e64949"));
		pickerDialog.show(getActivity().getFragmentManager(), selectTimeTitle);
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		// No zero padding is added: hourOfDay 9 and minute 5 give "9:5:0".
		time = hourOfDay + ":" + minute + ":0";
		DateTime dt = getTime();
		// Only onDateSet opens this picker, so date is already set and dt is normally non-null.
		// The field then shows the month, day, hours and minutes.
		if (dt != null) {
			String selectTime = dt.toString("MM月dd日 HH:mm", Locale.CHINA);
			mTimeView.setText(selectTime);
		}
	}

	private DateTime getTime() {
		DateTime time = null;
		// Returns null until both pickers have reported; empty strings count as missing.
		if (date != null && !date.isEmpty() && this.time != null && !this.time.isEmpty()) {
			Timber.d(date + " " + this.time);
			// The date, a T, the time and a fixed +08:00 offset are joined and parsed by Joda, so
			// the chosen moment is read as UTC+8 whatever the device's zone.
			time = new DateTime(date + "T" + this.time + "+08:00");
		}
		return time;
	}

	private int getTeamType() {
		return teamType;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.yell_team_type:
				// Only gaining focus opens the dialog; losing focus does nothing.
				if (hasFocus) {
					mCurrentDialog = new MaterialDialog.Builder(getContext())
							.title(R.string.select_team_type)
							.customView(R.layout.dialog_team_type, false)
							.show();
					// Each option is wired to onClick, which maps the option's id to a team type.
					mCurrentDialog.findViewById(R.id.team_basketball).setOnClickListener(this);
					mCurrentDialog.findViewById(R.id.team_football).setOnClickListener(this);
					mCurrentDialog.findViewById(R.id.team_game).setOnClickListener(this);
					mCurrentDialog.findViewById(R.id.team_scholar).setOnClickListener(this);
					mCurrentDialog.findViewById(R.id.team_work).setOnClickListener(this);
					mCurrentDialog.findViewById(R.id.team_chess).setOnClickListener(this);
					mCurrentDialog.findViewById(R.id.team_music).setOnClickListener(this);

					// Clearing focus at once lets the next tap focus the field again and reopen
					// the dialog.
					v.clearFocus();
				}
				break;
			case R.id.yell_team_time:
				if (hasFocus) {
					DateTime dt = getTime();
					if (dt == null) {
						dt = new DateTime();
					}
					final DatePickerDialog pickerDialog =
							DatePickerDialog.newInstance(PublishTeamYellFragment.this,
									dt.getYear(), dt.getMonthOfYear() - 1, dt.getDayOfMonth());

					// Limits the choice to dates from today through 14 days ahead.
					Calendar maxDate = Calendar.getInstance();
					maxDate.add(Calendar.DATE, 14);
					pickerDialog.setMinDate(Calendar.getInstance());
					pickerDialog.setMaxDate(maxDate);
					pickerDialog.show(getActivity().getFragmentManager(), selectTimeTitle);
					pickerDialog.setAccentColor(Color.parseColor("#e64949"));

					v.clearFocus();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Maps each option to the team type code sent with the yell, 1 to 7. Changing a code
		// changes what is published.
		switch (v.getId()) {
			case R.id.team_basketball:
				onTypeSelect(Yell.TEAM_BASKETBALL, getString(R.string.team_basketball));
				break;
			case R.id.team_football:
				onTypeSelect(Yell.TEAM_FOOTBALL, getString(R.string.team_football));
				break;
			case R.id.team_game:
				onTypeSelect(Yell.TEAM_GAME, getString(R.string.team_game));
				break;
			case R.id.team_scholar:
				onTypeSelect(Yell.TEAM_SCHOLAR, getString(R.string.team_scholar));
				break;
			case R.id.team_work:
				onTypeSelect(Yell.TEAM_WORK, getString(R.string.team_work));
				break;
			case R.id.team_chess:
				onTypeSelect(Yell.TEAM_CHESS, getString(R.string.team_chess));
				break;
			case R.id.team_music:
				onTypeSelect(Yell.TEAM_MUSIC, getString(R.string.team_music));
				break;
		}
	}

	/**
	 * Shows the label, stores the code that getTeamType returns and closes the dialog held in
	 * mCurrentDialog.
	 */
	private void onTypeSelect(int index, String result) {
		mTypeView.setText(result);
		teamType = index;
		mCurrentDialog.dismiss();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_publish_yell, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// Publishing is the only item handled here; any other item goes to the superclass.
			case R.id.action_publish:
				submit(item);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
