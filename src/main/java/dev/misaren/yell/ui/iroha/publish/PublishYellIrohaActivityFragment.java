/*
 * A fragment that inflates a tag-picking layout, binds its two views, and gives every stored Tag
 * record to a TagChooseHelper that works inside the bound container. Each click the helper reports
 * writes the helper's serialized tag ids into the text view. The helper is limited to five tags.
 */
package dev.misaren.yell.ui.iroha.publish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.briralin.db.YuiRecord;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.ui.widget.TagChooseHelper;

/**
 * 已弃用
 */
@Deprecated
public class PublishYellIrohaActivityFragment extends Fragment {

    @Bind(R.id.tag_content) LinearLayout mTagContent;

    @Bind(R.id.tag_string) TextView mTagTextView;

    public PublishYellIrohaActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_publish_yell_iroha, container, false);

        // Binding has to happen here, before the helper is built, because mTagContent and
        // mTagTextView stay null until ButterKnife fills them.
        ButterKnife.bind(this, v);

        final TagChooseHelper helper = new TagChooseHelper(getActivity(), mTagContent, YuiRecord.listAll(Tag.class));
        helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is rebuilt from the helper on every click, so it always shows the
                // current selection rather than adding to the old text.
                mTagTextView.setText(helper.getSerializedTagId());
            }
        });
        helper.setMaxTagSize(5);
        helper.initView();

        return v;
    }
}
