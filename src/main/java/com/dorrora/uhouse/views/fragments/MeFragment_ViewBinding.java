/*
 * Wires MeFragment to its inflated layout. The constructor looks up each view by id, stores the
 * header views in the fragment's package-visible fields, and gives each tappable view a click
 * listener that calls the matching fragment method. Each listener is a DebouncingOnClickListener,
 * so a rapid double tap calls a handler once. unbind reverses the constructor: it nulls the
 * fragment's fields, detaches every listener and drops its own references, and it can succeed only
 * once per instance. ButterKnife.bind in MeFragment.onCreateView creates this object and returns
 * it as the Unbinder.
 */
package com.dorrora.uhouse.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;

/**
 * The type parameter lets a subclass of MeFragment reuse this binding, with target typed as that
 * subclass.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    protected T target;
    /**
     * Each View field keeps the view a listener was set on, so unbind can detach the listener
     * without another lookup.
     */
    private View myBillRlView;
    private View setRecommendRlView;
    private View setWeRlView;
    private View myCollectionTvView;
    private View myCutTvView;
    private View myContractTvView;
    private View mySeeTvView;
    private View myReseveTvView;
    private View myProposalTvView;
    private View myCustomerView;
    private View mySetupView;
    private View attestationView;
    private View profileAvatarView;

    @UiThread
    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException carrying the description string when the
        // id is not in the layout, so a layout missing any bound view fails at bind time rather
        // than at the first click.
        view = Utils.findRequiredView(source,R.id.profile_avatar, "field 'mAvatar' and method 'profile_avatar'");
        // One view serves as both the mAvatar field and the avatar click target; castView throws
        // if it is not a SimpleDraweeView.
        target.mAvatar = Utils.castView(view, R.id.profile_avatar, "field 'mAvatar'", SimpleDraweeView.class);
        profileAvatarView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.profile_avatar();
            }
        });

        // These two views are bound as fields only, with no click handler, so no reference is kept
        // for unbind to detach.
        target.activityRootView = Utils.findRequiredView(source, R.id.activityRootView, "field 'activityRootView'");
        // findRequiredViewAsType does the lookup and the type check in one call.
        target.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", TextView.class);

        // The local view variable is reused for every clickable view, so each result is copied
        // into its own field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.my_bill_rl, "method 'my_bill_rl'");
        myBillRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_bill_rl();
            }
        });

        view = Utils.findRequiredView(source, R.id.set_recommend_rl, "method 'set_recommend_rl'");
        setRecommendRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.set_recommend_rl();
            }
        });

        view = Utils.findRequiredView(source, R.id.set_we_rl, "method 'set_we_rl'");
        setWeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.set_we_rl();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_collection_tv, "method 'my_collection_tv'");
        myCollectionTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_collection_tv();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_cut_tv, "method 'my_cut_tv'");
        myCutTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_cut_tv();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_contract_tv, "method 'my_contract_tv'");
        myContractTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_contract_tv();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_see_tv, "method 'my_see_tv'");
        mySeeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_see_tv();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_reseve_tv, "method 'my_reseve_tv'");
        myReseveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_reseve_tv();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_proposal_tv, "method 'my_proposal_tv'");
        myProposalTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_proposal_tv();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_customer, "method 'my_customer'");
        myCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_customer();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_setup, "method 'my_setup'");
        mySetupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.my_setup();
            }
        });

        view = Utils.findRequiredView(source, R.id.attestation, "method 'attestation'");
        attestationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.attestation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, which is why MeFragment sets its Unbinder to
        // null after calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these fields are null, the fragment no longer holds the view tree, and
        // MeFragment.loadUserInfo returns early through its mAvatar check.
        target.mAvatar = null;
        target.activityRootView = null;
        target.profile_name = null;

        // Each listener holds target, so it is detached before the view reference is dropped.
        profileAvatarView.setOnClickListener(null);
        profileAvatarView = null;
        myBillRlView.setOnClickListener(null);
        myBillRlView = null;
        setRecommendRlView.setOnClickListener(null);
        setRecommendRlView = null;
        setWeRlView.setOnClickListener(null);
        setWeRlView = null;
        myCollectionTvView.setOnClickListener(null);
        myCollectionTvView = null;
        myCutTvView.setOnClickListener(null);
        myCutTvView = null;
        myContractTvView.setOnClickListener(null);
        myContractTvView = null;
        mySeeTvView.setOnClickListener(null);
        mySeeTvView = null;
        myReseveTvView.setOnClickListener(null);
        myReseveTvView = null;
        myProposalTvView.setOnClickListener(null);
        myProposalTvView = null;
        myCustomerView.setOnClickListener(null);
        myCustomerView = null;
        mySetupView.setOnClickListener(null);
        mySetupView = null;
        attestationView.setOnClickListener(null);
        attestationView = null;

        // Cleared last, so the guard at the top rejects any later call.
        this.target = null;
    }
}
