/*
 * Builds one shared drop-down popup whose content view holds stacked rows (Line), each row holding
 * inflated tag views (Tag) labelled with PopupWindowTagModel names. getInstance creates the
 * instance on its first call and returns that same instance afterwards. Callers first create rows
 * with setLine, then fill them through getLine(index).add(...), and wire clicks through
 * Line.get(index).setOnClickListener. show drops the window below an anchor view and, when the
 * window is dismissed, plays the tag_button_hide animation on that anchor.
 */
package dev.misaren.yell.ui.widget;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.PopupWindowTagModel;

import java.util.ArrayList;

import timber.log.Timber;

public class CategoryPopupWindow {
    /**
     * The first caller's Context is kept here and reused for every later getInstance call.
     */
    private static CategoryPopupWindow instance;
    private Context context;
    private LayoutInflater mInflater;
    private ViewGroup contentView;
    private PopupWindow window;
    private ArrayList<Line> lines;

    private CategoryPopupWindow(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) mInflater.inflate(R.layout.window_category, null);
        lines = new ArrayList<>();

        // Full width, height wraps the rows; outside touches may close the popup, and
        // setFocusable(false) leaves key input with the window underneath.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new PaintDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        window.setTouchable(true);
    }

    /**
     * Lazily creates the shared instance; once it exists, the context argument is ignored.
     */
    public static CategoryPopupWindow getInstance(Context context) {
        if(instance == null) {
            instance = new CategoryPopupWindow(context);
        }
        return instance;
    }

    public PopupWindow getWindow() {
        return window;
    }

    /**
     * The dismiss listener is replaced on each call, so only the most recent anchor gets the
     * animation when the window closes.
     */
    public void show(final View anchor) {
        window.showAsDropDown(anchor);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Timber.d("dismiss");
                rotateIcon(anchor);
            }
        });
    }

    private void rotateIcon(View anchor) {
        final Animation rotate = AnimationUtils.loadAnimation(context, R.anim.tag_button_hide);
        anchor.startAnimation(rotate);
    }

    public View getView() {
        return contentView;
    }

    /**
     * Rows are indexed in creation order; an index at or beyond size() throws
     * IndexOutOfBoundsException.
     */
    public Line getLine(int index) {
        return lines.get(index);
    }

    /**
     * One inflated LinearLayout row; add appends each Tag to the list and its view to the row in
     * the same order, so get(i) is the i-th tag shown. add returns this for chaining.
     */
    public class Line {
        private LinearLayout rootView;
        private ArrayList<Tag> tags;

        protected Line() {
            rootView = (LinearLayout) mInflater.inflate(R.layout.widget_category_line, null);
            tags = new ArrayList<>();
        }

        public Line add(PopupWindowTagModel tag) {
            Tag t = new Tag(tag);
            tags.add(t);
            rootView.addView(t.getView());
            return this;
        }

        public Tag get(int index) {
            return tags.get(index);
        }

        public ViewGroup getView() {
            return rootView;
        }
    }

    /**
     * Wraps one inflated tag view whose tag_name TextView shows the model's name; the model is
     * kept in the tag field.
     */
    public class Tag {
        private PopupWindowTagModel tag;
        private View tagView;
        private TextView nameView;

        private Tag() {
            tagView = mInflater.inflate(R.layout.widget_category_tag, null);
            nameView = (TextView) tagView.findViewById(R.id.tag_name);
        }

        protected Tag(PopupWindowTagModel tag) {
            this();
            this.tag = tag;
            nameView.setText(tag.name);
        }

        public void setOnClickListener(View.OnClickListener l) {
            tagView.setOnClickListener(l);
        }

        public View getView() {
            return tagView;
        }
    }

    /**
     * Appends number new rows to both the list and the content view; a second call adds more rows
     * rather than replacing them, and zero or a negative number adds nothing.
     */
    public CategoryPopupWindow setLine(int number) {
        for(int i = 0; i < number; i++) {
            Line l = new Line();
            lines.add(l);
            contentView.addView(l.getView());
        }
        return this;
    }

    public int size() {
        return lines.size();
    }
}
