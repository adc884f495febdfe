/*
 * Shows the FAQ screen as an expandable list. Each entry of the faq_questions array becomes a
 * group whose single child is the matching entry of faq_answers. initViews builds these groups,
 * hands them to a FaqAdapter and attaches the adapter to the bound list view.
 */
package com.belrarix.app.ui.faqs;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.NamedStringList;
import com.belrarix.app.R;

import java.util.ArrayList;

public final class FaqActivity extends BaseMvpActivity {

    @BindView(R.id.faq_list_view)
    public ExpandableListView faqListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void beforeSetContent() {
    }

    @Override
    public void initViews() {
        Resources res = getResources();
        // questions and answers are parallel arrays: answer i belongs to question i. answers must
        // have at least as many entries as questions, or answers[i] throws. Extra answers are ignored.
        String[] questions = res.getStringArray(R.array.faq_questions);

        ArrayList<NamedStringList> groups = new ArrayList<>();
        String[] answers = res.getStringArray(R.array.faq_answers);
        int i = 0;
        for (String question : questions) {
            // Example: with three questions and three answers, the loop builds three groups, and
            // the second holds answers[1] as its only child. i supplies the index that the
            // for-each loop does not give.
            NamedStringList group = new NamedStringList(question);
            groups.add(group);

            group.items = new ArrayList<>();
            group.items.add(answers[i]);
            i++;
        }

        FaqAdapter adapter = new FaqAdapter();
        // groups is set before setAdapter because the list view asks the adapter for its counts as
        // soon as the adapter is attached.
        adapter.groups = groups;

        faqListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.title_faq;
    }

}
