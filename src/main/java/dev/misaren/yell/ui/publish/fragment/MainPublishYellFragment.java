/*
 * Screen for composing and publishing a post in one category, whose id is taken from the fragment
 * arguments. onCreateView binds the views, loads the category and its PublishRule requirements,
 * and hides the cost, payment, link and public sections that the rule does not list. Focusing the
 * time field opens a date picker that chains into a time picker; their results are stored as
 * strings and combined by getTime. The address comes back through setAddress or onActivityResult.
 * The publish menu action builds a Yell from the fields in getSetting and hands it to
 * PublishYellCallback, which reports back through onResponse or onError.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.AlertDialogWrapper;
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
import dev.misaren.yell.ui.publish.LocationSearchActivity;
import dev.misaren.yell.ui.publish.OnFragmentInteractionListener;
import dev.misaren.yell.ui.publish.PublishFragment;
import dev.misaren.yell.ui.publish.PublishRule;
import dev.misaren.yell.ui.widget.MultiRowRadioGroup;
import dev.misaren.yell.ui.widget.TagChooseHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * 发布通告Fragment - 总Fragment
 */
@SuppressWarnings("ResourceType")
public class MainPublishYellFragment extends Fragment implements
        SimpleCallback<Base>,
        TimePickerDialog.OnTimeSetListener,
        DatePickerDialog.OnDateSetListener,
        PublishFragment,
        View.OnClickListener,
        View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "main_publish_yell_fragment";
    public static final int WRONG_CATEGORY = -1;
    /**
     * Starts as WRONG_CATEGORY and is set in initData to this fragment's own id. Because it is
     * static, every instance shares it, and it keeps the value from the most recent one.
     */
    public static int id = WRONG_CATEGORY;
    private static final String CATEGORY_ID = "category_id";


    /* 分类ID */
    private int categoryId;

    /* 工具栏 */
    @Bind(R.id.toolbar) Toolbar mToolbar;

    /* 标题 */
    @Bind(R.id.yell_title) TextView mTitleView;

    /* 时间 */
    @Bind(R.id.yell_time) TextView mTimeView;
    /**
     * Date and time are kept as separate strings from the two pickers; getTime returns a value
     * only when both are non-empty.
     */
    private String date;
    private String time;

    /* 地点 */
    @Bind(R.id.yell_addr) TextView mAddrView;
    @Bind(R.id.addr_detail) TextView mAddrDetailView;
    /**
     * Filled only when an address is picked; getSetting sends the address text only when this is
     * non-empty.
     */
    private String poiUid;

    /* 花费 */
    @Bind(R.id.yell_cost_layout) MultiRowRadioGroup mCostLayout;

    /* 付款 */
    @Bind(R.id.yell_payment_layout) MultiRowRadioGroup mPaymentLayout;

    /* 是否公开 */
    @Bind(R.id.public_yell) CheckBox mIsPublicView;

    /* 内容 */
    @Bind(R.id.yell_content) TextView mContentView;

    /* 链接 */
    @Bind(R.id.yell_link_layout) ViewGroup mLinkLayout;
    @Bind(R.id.yell_link) TextView mLinkView;

    /* tag */
    @Bind(R.id.tag_content) LinearLayout mTagContent;
    private TagChooseHelper tagHelper;
    /**
     * Cap on how many tags TagChooseHelper lets the user choose.
     */
    private final int MAX_TAG_NUM = 5;

    private Category mCategory;

    @BindString(R.string.select_time) String selectTimeTitle;
    @BindString(R.string.select_address) String selectAddressTitle;
    @BindString(R.string.publish_yell) String publishYell;

    /**
     * Set in validView and read again by getSetting, so submitting relies on onCreateView having
     * run first.
     */
    private PublishRule.R[] rule;

    /**
     * 与Activity交互的监听器
     */
    private OnFragmentInteractionListener mListener;
    /**
     * The category id travels in the arguments bundle so it survives recreation of the fragment;
     * onCreate reads it back.
     */
    public static MainPublishYellFragment newInstance(int category) {
        MainPublishYellFragment fragment = new MainPublishYellFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, category);
        fragment.setArguments(args);
        return fragment;
    }
    public MainPublishYellFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, categoryId stays 0.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(CATEGORY_ID);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Order matters here. Binding fills the view fields that initView uses. initData loads
        // mCategory, which initView needs for the toolbar title. validView needs mCategory to
        // fetch the rule.
        View v = inflate(inflater, container);
        ButterKnife.bind(this, v);
        initData();
        initView();
        validView();
        return v;
    }
    /**
     * An override must return a layout that contains every id the view binder requires.
     */
    protected View inflate(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_main_publish_yell, container, false);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        mCategory = YuiRecord.get(Category.class, String.valueOf(categoryId));
        // getId is the layout id or container id this fragment was added with.
        id = getId();
    }
    /**
     * 初始化视图
     */
    private void initView() {
        setHasOptionsMenu(true);
        // Clearing the key listener stops typing in the time and address fields, so focus serves
        // only as the trigger for the pickers in onFocusChange.
        mTimeView.setKeyListener(null);
        mTimeView.setOnFocusChangeListener(this);
        mAddrView.setKeyListener(null);
        mAddrView.setOnFocusChangeListener(this);

        tagHelper = new TagChooseHelper(getActivity(),
                mTagContent,
                YuiRecord.listAll(Tag.class));
        tagHelper.setMaxTagSize(MAX_TAG_NUM);
        tagHelper.initView();

        if (mListener != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            // The title joins the publish label and the category name with a colon.
            mListener.setToolbar(mToolbar, publishYell + ":" + mCategory.getName());
        }

        mIsPublicView.setOnCheckedChangeListener(this);
    }
    /**
     * 根据规则限制视图
     */
    private void validView() {
        rule = PublishRule.getRequirement(mCategory);
        // indexOf returning -1 means the rule does not list that requirement. Each absent
        // requirement hides its section, and getSetting skips cost and payment on the same test.
        if (Arrays.asList(rule).indexOf(PublishRule.R.PAYMENT) == -1) {
            mPaymentLayout.setVisibility(View.GONE);
        }
        if (Arrays.asList(rule).indexOf(PublishRule.R.COST) == -1) {
            mCostLayout.setVisibility(View.GONE);
        }
        if (Arrays.asList(rule).indexOf(PublishRule.R.LINK) == -1) {
            mLinkLayout.setVisibility(View.GONE);
        }
        if (Arrays.asList(rule).indexOf(PublishRule.R.OPEN) == -1) {
            mIsPublicView.setVisibility(View.GONE);
        }
    }


    /**
     *  设置地址
     *  @param info poi info
     */
    @Override
    public void setAddress(PoiInfo info) {
        // These are the same three values that onActivityResult fills from the location screen's
        // result.
        mAddrView.setText(info.name);
        mAddrDetailView.setText(info.address);
        poiUid = info.uid;
    }
    /**
     * 绑定交互监听器
     * @param context Activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the listener; a failed cast is rethrown with a
            // message naming the context.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as the current one with the host each time it resumes.
        mListener.setCurrentFragment(this);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the detached activity.
        mListener = null;
    }
    /**
     * API 回调函数
     */
    @Override
    public void onThread(Base response) {

    }
    @Override
    public void onResponse(Base response) {
        // After a successful post a dialog confirms it. Pressing OK or dismissing the dialog in
        // any other way finishes the host activity.
        new AlertDialogWrapper.Builder(App.getCurrentActivity())
                .setMessage(App.getInstance().getResources().getString(R.string.yell_post_success))
                .setPositiveButton(App.getInstance().getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        getActivity().finish();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        getActivity().finish();
                    }
                })
                .show();
    }
    @Override
    public void onError(RetrofitError e) {
        L.alert(e, mToolbar);
    }
    /**
     * 时间回调函数
     * @param view          dialog
     * @param year          year
     * @param monthOfYear   month
     * @param dayOfMonth    date
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so month index 2 is stored as 3. No zero padding is added, so
        // the date string takes the form Y-3-5.
        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        // Presets the time picker to the earlier choice when both parts exist, and otherwise to
        // now. On the first date pick time is still null, so the picker shows the current time.
        DateTime dt = getTime();
        if (dt == null) {
            dt = new DateTime();
        }
        TimePickerDialog picker = TimePickerDialog.newInstance(MainPublishYellFragment.this,
                dt.getHourOfDay(),
                dt.getMinuteOfHour(),
                false);
        picker.setAccentColor(Color.parseColor("#e64949"));
        picker.show(getActivity().getFragmentManager(), selectTimeTitle);
    }
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Stored without padding, so 9 hours and 5 minutes become 9:5:0.
        time = hourOfDay + ":" + minute + ":0";
        DateTime dt = getTime();
        // The label changes only once getTime can combine both parts; a time set before any date
        // leaves the label unchanged.
        if (dt != null) {
            String selectTime = dt.toString("MM月dd日 HH:mm", Locale.CHINA);
            mTimeView.setText(selectTime);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.yell_time:
                if (hasFocus) {
                    // Presets the date picker to the earlier choice, or to today. Joda months are
                    // 1-based while the picker takes 0-based months, hence the minus one.
                    DateTime dt = getTime();
                    if (dt == null) {
                        dt = new DateTime();
                    }
                    DatePickerDialog picker = DatePickerDialog.newInstance(
                            MainPublishYellFragment.this,
                            dt.getYear(),
                            dt.getMonthOfYear() - 1,
                            dt.getDayOfMonth());
                    // The selectable range runs from today to 14 days ahead.
                    Calendar maxDate = Calendar.getInstance();
                    maxDate.add(Calendar.DATE, 14);
                    picker.setMinDate(Calendar.getInstance());
                    picker.setMaxDate(maxDate);
                    picker.show(getActivity().getFragmentManager(), selectTimeTitle);
                    picker.setAccentColor(Color.parseColor("#e64949"));
                    // Clearing focus lets a later tap focus the field again and reopen the picker.
                    v.clearFocus();
                }
                break;
            case R.id.yell_addr:
                if (hasFocus) {
                    // 1212 is the request code that onActivityResult checks; the two must match.
                    Intent intent = new Intent(getActivity(), LocationSearchActivity.class);
                    //CHECKSTYLE:OFF
                    startActivityForResult(intent, 1212);
                    //CHECKSTYLE:ON
                    v.clearFocus();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //CHECKSTYLE:OFF
        if (requestCode == 1212 && resultCode == Activity.RESULT_OK) {
        //CHECKSTYLE:ON
            mAddrView.setText(data.getStringExtra("name"));
            mAddrDetailView.setText(data.getStringExtra("address"));
            // The location screen must put its extras under the keys name, address and uid. A
            // non-empty uid marks the address as picked for getSetting.
            poiUid = data.getStringExtra("uid");
        }
    }
    private DateTime getTime() {
        //CHECKSTYLE:OFF
        DateTime time;
        if (date != null && !date.isEmpty()
                && this.time != null && !this.time.isEmpty()) {
            Timber.d(date + " " + this.time);
            // Joins the parts as date T time with a fixed +08:00 offset, so the instant is read at
            // that offset whatever the device zone is.
            time = new DateTime(date + "T" + this.time + "+08:00");
        } else {
            time = null;
        }
        //CHECKSTYLE:ON
        return time;
    }
    /**
     * 提交数据
     * @param item Menu Item
     */
    private void submit(MenuItem item) {
        // Sends the current field values, the tag helper and the menu item to PublishYellCallback.
        // Results come back through this fragment's SimpleCallback methods.
        new PublishYellCallback(getSetting(), tagHelper, item, this).execute();
    }
    /**
     * 获得通告配置文件
     * @return 通告配置
     */
    private Yell getSetting() {
        // Null when either date or time is unset, in which case startTime keeps whatever value new
        // Yell gave it.
        DateTime startAt = getTime();
        Yell yell = new Yell();
        yell.title = mTitleView.getText().toString();
        yell.content = mContentView.getText().toString();
        if (-1 != Arrays.asList(rule).indexOf(PublishRule.R.COST)) {
            //CHECKSTYLE:OFF
            switch (mCostLayout.getCheckedRadioButtonId()) {
                case R.id.range_0_50:
                    yell.cost = Yell.RANGE_0_50;
                    break;
                case R.id.range_50_100:
                    yell.cost = Yell.RANGE_50_100;
                    break;
                case R.id.range_100_200:
                    yell.cost = Yell.RANGE_100_200;
                    break;
                case R.id.range_200_plus:
                    yell.cost = Yell.RANGE_200_PLUS;
                    break;
            }
            //CHECKSTYLE:ON
        }
        yell.link = mLinkView.getText().toString();
        yell.cat = mCategory.getId().intValue();
        if (startAt != null) {
            yell.startTime = startAt.getMillis();
        }
        // The site text is sent only together with a picked POI uid.
        if (poiUid != null && !poiUid.isEmpty()) {
            yell.poiUid = poiUid;
            yell.site = mAddrView.getText().toString();
        }
        // type is set only when the box is checked; otherwise Yell's default stays.
        if (mIsPublicView.isChecked()) {
            yell.type = Yell.TYPE_IS_PUBLIC;
        }
        if (-1 != Arrays.asList(rule).indexOf(PublishRule.R.PAYMENT)) {
            //CHECKSTYLE:OFF
            switch (mPaymentLayout.getCheckedRadioButtonId()) {
                case R.id.i_pay:
                    yell.payment = Yell.I_PAY;
                    break;
                case R.id.boy_pay:
                    yell.payment = Yell.BOY_PAY;
                    break;
                case R.id.all_pay:
                    yell.payment = Yell.ALL_PAY;
                    break;
            }
            //CHECKSTYLE:ON
        }
        return yell;
    }
    /**
     * 菜单中使用的相关动作
     * @param menu         Menu
     * @param inflater     MenuInflater
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_publish_yell, menu);
    }
    @SuppressWarnings({"checkstyle:avoidnestedblocks", "checkstyle:returncount", "checkstyle:redundantmodifier"})
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // This local id shadows the static field of the same name.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_publish:
                submit(item);
                // Disabling the item right after submitting stops a second tap from sending the
                // same post again.
                item.setEnabled(false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * 复选框回调
     * @param buttonView button
     * @param isChecked 是否选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Once the weekly count is 1 or more, a check is forced back to unchecked.
        if (isChecked && App.numOfPublicActivityThisWeek >= 1) {
            L.alert(R.string.error_publish_public_activity, mIsPublicView);
            // Unchecking fires this listener again with isChecked false, which the condition
            // ignores, so the call does not loop.
            buttonView.setChecked(false);
        }
    }
}
