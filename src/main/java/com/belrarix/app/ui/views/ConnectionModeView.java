/*
 * Row of four mode labels in which the selected label is marked and colored and the rest take the
 * normal color. Setup tags each label with its index, wires its clicks to this view and highlights
 * the one matching the saved mode. A click only reports the tapped index to the registered
 * listener, which decides whether to call setSelectedView to move the highlight and save the mode.
 * setAllEnable recolors every label from the saved mode.
 */
package com.belrarix.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrarix.app.R;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.VpnSettings;

public class ConnectionModeView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.connect_mode_0)
    public TextView connectMode0;
    @BindView(R.id.connect_mode_1)
    public TextView connectMode1;
    @BindView(R.id.connect_mode_2)
    public TextView connectMode2;
    @BindView(R.id.connect_mode_3)
    public TextView connectMode3;

    /**
     * Maps each index to its label. The loops call get(i) for i below size(), which works only
     * because the keys are exactly 0 to 3.
     */
    public SparseArray<TextView> modeViews = new SparseArray<TextView>(4);
    /**
     * Set during setup only when the saved mode equals one of the tags 0 to 3.
     */
    public TextView selectedView;
    public ModeSelectionListener modeListener;

    public ConnectionModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_connection_mode,this);
        ButterKnife.bind(this,view);

        modeViews.append(0, connectMode0);
        modeViews.append(1, connectMode1);
        modeViews.append(2, connectMode2);
        modeViews.append(3, connectMode3);

        // each view's tag holds the mode it stands for
        connectMode0.setTag(0);
        connectMode1.setTag(1);
        connectMode2.setTag(2);
        connectMode3.setTag(3);

        // Only the label whose tag equals this value starts selected; for example, a value of 2
        // highlights connectMode2.
        int selectedMode = VpnSettings.getVpnMode(0);
        for(int i = 0; i < modeViews.size(); i++) {
            TextView v = modeViews.get(i);
            v.setOnClickListener(this);

            // The tags were stored as Integer, so the cast unboxes them, and a label with no tag
            // would fail here.
            int tag = (int) v.getTag();
            if (tag == selectedMode) {
                v.setSelected(true);
                v.setTextColor(v.getResources().getColor(R.color.mode_selected));
                selectedView = v;
            }
        }
    }

    public ConnectionModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    @Override
    public void onClick(View v) {
        // Only reports the index; nothing is highlighted or saved until the listener calls
        // setSelectedView.
        int position = (int) v.getTag();
        if (modeListener != null) {
            modeListener.onSelection(this,position);
        }
    }

    public void setOnModeSelection(ModeSelectionListener modeListener) {
        this.modeListener = modeListener;
    }


    public void setSelectedView(View view) {
        // Needs selectedView already set; the previous label is reset before the new one is
        // marked.
        selectedView.setSelected(false);
        selectedView.setTextColor(selectedView.getResources().getColor(R.color.mode_normal));
        selectedView = (TextView) view;
        selectedView.setTextColor(selectedView.getResources().getColor(R.color.mode_selected));
        selectedView.setSelected(true);

        // The saved mode comes from the new label's tag, so tapping connectMode3 and selecting it
        // stores 3.
        AppPrefs.put("app.vpn.mode",(int) selectedView.getTag());
    }

    public void setAllEnable(boolean enabled) {
        // Which label gets the selected color depends on the saved mode rather than on
        // selectedView, which here only supplies resources.
        int selectedMode = VpnSettings.getVpnMode(0);
        for(int i = 0; i < modeViews.size(); i++) {
            TextView v = modeViews.get(i);
            v.setEnabled(enabled);
            if(enabled) {
                int tag = (int) v.getTag();
                if (tag == selectedMode) {
                    v.setTextColor(selectedView.getResources().getColor(R.color.mode_selected));
                } else {
                    v.setTextColor(selectedView.getResources().getColor(R.color.mode_normal));
                }
            }else {
                v.setTextColor(selectedView.getResources().getColor(R.color.mode_disabled));
            }
        }
    }

    public interface ModeSelectionListener {

        /**
         * position is the clicked label's tag, from 0 to 3.
         */
        void onSelection(ConnectionModeView parent, int position);

    }
}
