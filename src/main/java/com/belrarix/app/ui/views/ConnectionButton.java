/*
 * Compound connect button that inflates its layout into itself, binds the child views and forwards
 * click listeners to the inner frame rather than to itself. resetView returns the children to an
 * idle look in which only the unselected icon shows.
 */
package com.belrarix.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrarix.app.R;

public class ConnectionButton extends FrameLayout {

    @BindView(R.id.tv_connect)
    public TextView tvConnect;
    @BindView(R.id.iv_connect)
    public ImageView ivConnect;
    @BindView(R.id.connect_btn)
    public FrameLayout connectBtn;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    public ConnectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        // With this as root the layout is attached here, and inflate returns this same view, which
        // bind then searches for the child ids.
        View view = LayoutInflater.from(context).inflate(R.layout.view_connection_button,this);
        ButterKnife.bind(this,view);
    }

    public void resetView() {
        progressBar.setVisibility(View.GONE);
        tvConnect.setVisibility(View.GONE);
        ivConnect.setVisibility(View.VISIBLE);
        ivConnect.setSelected(false);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        connectBtn.setOnClickListener(l);
    }
}
