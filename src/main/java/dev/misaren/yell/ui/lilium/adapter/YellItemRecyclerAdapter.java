/*
 * RecyclerView adapter that lists yells and adds one footer row after them. Binding the footer
 * drives paging. It calls onScroll and, while hasMore is true, loadMore on the context. That
 * context must implement OnYellListActionListener. The callback's result sets hasMore and puts the
 * footer into its loaded or no-more state. Each yell row shows its title, category, address or
 * team type, status, time and up to three tags. A tap opens YellDetailIrohaActivity with the
 * yell's id and cat.
 */
package dev.misaren.yell.ui.lilium.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;
import dev.misaren.yell.ui.widget.TagHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

public class YellItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * These are constant variables, so they serve as switch case labels even though they are not
     * static.
     */
    private final int YELL_VIEW = 1;
    private final int FOOTER_VIEW = 2;
    private Context context;
    private List<Yell> items;
    private LayoutInflater mInflater;
    /**
     * Starts true so the first footer bind requests more. Only resolve() assigns it, so once it
     * turns false no further request is made.
     */
    private boolean hasMore = true;

    public YellItemRecyclerAdapter(Context context, List<Yell> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With no items the count is 1, so position 0 is
        // the footer.
        return position == getItemCount() - 1? FOOTER_VIEW: YELL_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fetched again on each call from the context passed at construction.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RecyclerView.ViewHolder holder = null;
        View v;

        switch (viewType) {
            case YELL_VIEW:
                v = mInflater.inflate(R.layout.item_yell_list_iroha, parent, false);
                holder = new ViewHolder(v);
                break;
            case FOOTER_VIEW:
                v = mInflater.inflate(R.layout.item_yell_list_iroha_footer, parent, false);
                holder = new FooterViewHolder(v);
                break;
            // getItemViewType only produces the two types above, so holder is null only for a type
            // it never returns.
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == FOOTER_VIEW) {
            final FooterViewHolder h = (FooterViewHolder)holder;

            // The footer shows the spinner before any request is made.
            h.loading();

            // If the context does not implement OnYellListActionListener, the cast throws. The
            // exception is caught and logged below, and the footer keeps showing the spinner.
            try {
                ((OnYellListActionListener) context).onScroll();

                // onScroll runs on every footer bind, but loadMore runs only while hasMore is
                // true.
                if (hasMore) {
                    ((OnYellListActionListener) context).loadMore(new HttpDeferred<Boolean>() {
                        @Override
                        public void resolve(Boolean b) {
                            hasMore = b;
                            if (b) {
                                h.loaded();
                            } else {
                                h.noMore();
                            }
                        }

                        @Override
                        public void reject(RetrofitError e) {
                            h.noMore();
                            L.alert(e, h.rootView);
                        }
                    });
                } else {
                    h.noMore();
                }
            } catch (Exception e) {
                ToolKits.p("@todo: need fix!");
                Timber.e(e.getMessage());
            }

            // The background image is hidden when the footer is the only row, which means the list
            // is empty.
            h.footerImage.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);
        } else {
            Yell item = items.get(position);
            ViewHolder h = (ViewHolder)holder;

            // The Yell is stored in the tag so the shared onClick can read it. The adapter itself
            // handles all row clicks.
            h.rootView.setTag(item);
            h.rootView.setOnClickListener(this);

            h.yellTitleView.setText(item.title);
            h.yellTypeView.setText(" " + item.getCategory().getName());
            h.yellTypeView.setCompoundDrawablesWithIntrinsicBounds(item.getCategory().getIconResource(), 0, 0, 0);
            // The selected state lets TextView marquee ellipsizing run, if the layout enables it.
            h.yellTitleView.setSelected(true);
            h.yellAddrView.setSelected(true);

            // Falls back to the team type when site is null or empty.
            if (item.site != null && !item.site.isEmpty()) {
                h.yellAddrView.setText(item.site);
            } else {
                h.yellAddrView.setText(item.getTeamType());
            }

            h.yellStatusView.setText(item.getStatusText());
            h.yellStatusView.setTextColor(context.getResources().getColor(item.getStatusColorRes()));

            h.infoView.setText(" " + item.getTimeLocated());

            // A null tag list leaves the three tag views as they were last bound.
            List<Tag> tags = item.getTags();
            if (item.getTags() != null) {
                // Always fills three slots. For example, with one tag, slot 0 gets it, and slots 1
                // and 2 are cleared of text and background.
                for (int i = 0; i < 3; i ++) {
                    if (tags.size() < i + 1) {
                        h.tagList.get(i).setText("");
                        h.tagList.get(i).setBackground(null);
                    } else {
                        Tag t = tags.get(i);
                        TagHelper.setTag(h.tagList.get(i), t);
                    }
                }
            }

            h.itemView.setTag(item);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer row.
        return items.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // The tag is set in onBindViewHolder, so only yell rows reach this cast.
        Yell yell = (Yell) v.getTag();

        Intent intent = new Intent(context, YellDetailIrohaActivity.class);
        intent.putExtra("yell_id", yell.getId().intValue());
        // The detail screen gets both the int id and the yell's cat field.
        intent.putExtra("yell_cat", yell.cat);

        context.startActivity(intent);
    }

    /**
     * Footer with three display states: loading shows the spinner, loaded hides everything, and
     * noMore shows the message.
     */
    protected static class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;

        @Bind(R.id.no_more)
        TextView noMoreTextView;

        @Bind(R.id.footer_background)
        ImageView footerImage;

        public View rootView;

        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Indeterminate, because no progress amount is known while loading.
            progressBar.setIndeterminate(true);
            // Glide loads the footer background drawable into the image once, when the holder is
            // created.
            Glide.with(footerImage.getContext())
                 .load(R.drawable.bg_yell_list_footer)
                 .into(footerImage);

            rootView = v;
        }

        public void loading() {
            progressBar.setVisibility(View.VISIBLE);
            noMoreTextView.setVisibility(View.GONE);
        }

        public void loaded() {
            progressBar.setVisibility(View.GONE);
            noMoreTextView.setVisibility(View.GONE);
        }
        public void noMore() {
            progressBar.setVisibility(View.GONE);
            noMoreTextView.setVisibility(View.VISIBLE);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.yell_addr)
        TextView yellAddrView;

        @Bind(R.id.yell_title)
        TextView yellTitleView;

        @Bind(R.id.yell_type)
        TextView yellTypeView;

        @Bind(R.id.yell_status)
        TextView yellStatusView;

        @Bind(R.id.yell_info)
        TextView infoView;

        View rootView;

        /**
         * Order matches the tag index: slot i shows tags.get(i).
         */
        List<TextView> tagList;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            rootView = v;

            tagList = new ArrayList<>();
            tagList.add((TextView)v.findViewById(R.id.tag1));
            tagList.add((TextView)v.findViewById(R.id.tag2));
            tagList.add((TextView)v.findViewById(R.id.tag3));
        }
    }

    /**
     * The context given to the adapter must implement this. loadMore reports through the callback
     * whether more items exist.
     */
    public interface OnYellListActionListener {
        void loadMore(HttpDeferred<Boolean> callback);
        void onScroll();
    }
}
