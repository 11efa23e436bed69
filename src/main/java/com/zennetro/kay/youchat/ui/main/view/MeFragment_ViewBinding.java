/*
 * Connects a MeFragment's view fields and click handlers to the views found in a layout source,
 * and undoes that link on unbind. The constructor looks up each view through the Finder and stores
 * it in the matching field of the target. For clickable views it also installs a debouncing
 * listener that calls a method on the target, and keeps the view in a private field of this
 * object. unbind nulls the target's fields, detaches every listener kept here and drops the
 * target, so a second call throws.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set once in the constructor and cleared by
   * unbind, which treats null as the already-unbound marker.
   */
  protected T target;

  /**
   * Each view field below holds a view that received a click listener, so unbind can remove that
   * listener later; views bound without a click handler are not kept here.
   */
  private View view2131690514;

  private View view2131689793;

  private View view2131689805;

  private View view2131690519;

  private View view2131689787;

  private View view2131690497;

  private View view2131690511;

  private View view2131690500;

  private View view2131690503;

  private View view2131690506;

  private View view2131689800;

  private View view2131690499;

  /**
   * Each required lookup throws if its view is absent from source, so a layout missing any of
   * these views fails when binding starts instead of leaving a null field. The description string
   * is used only in that error message.
   */
  public MeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, so a layout that uses a
    // different widget type for this id fails here rather than later in the fragment.
    target.rl_help = finder.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    target.rl_certification = finder.findRequiredViewAsType(source, R.id.rl_certification, "field 'rl_certification'", RelativeLayout.class);
    // memonts_line is kept as a plain View, so any widget type is accepted for it.
    target.memonts_line = finder.findRequiredView(source, R.id.memonts_line, "field 'memonts_line'");
    // Views that get both a field and a click handler are first looked up untyped, so the same
    // reference can be cast into the field, saved here for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.rl_memonts, "field 'rl_memonts' and method 'goToZhanLeMemonts'");
    target.rl_memonts = finder.castView(view, R.id.rl_memonts, "field 'rl_memonts'", RelativeLayout.class);
    view2131690514 = view;
    // DebouncingOnClickListener passes clicks to doClick but drops taps that arrive before the
    // main thread has handled the previous one, so a fast double tap calls goToZhanLeMemonts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToZhanLeMemonts();
      }
    });
    target.iv_first = finder.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
    target.ivgender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivgender'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_edit_info, "field 'ivEditInfo' and method 'edit'");
    target.ivEditInfo = finder.castView(view, R.id.iv_edit_info, "field 'ivEditInfo'", ImageView.class);
    view2131689793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    target.ivLevel = finder.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvUserNickname = finder.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserLiveId = finder.findRequiredViewAsType(source, R.id.tv_user_live_id, "field 'tvUserLiveId'", TextView.class);
    target.tvvirtualnightbill = finder.findRequiredViewAsType(source, R.id.tv_virtual_nightbill, "field 'tvvirtualnightbill'", TextView.class);
    target.tvStateMessage = finder.findRequiredViewAsType(source, R.id.tv_state_message, "field 'tvStateMessage'", TextView.class);
    target.tvVirtualMoney = finder.findRequiredViewAsType(source, R.id.tv_virtual_money, "field 'tvVirtualMoney'", TextView.class);
    target.tvCareNumber = finder.findRequiredViewAsType(source, R.id.tv_care_number, "field 'tvCareNumber'", TextView.class);
    target.tvFansNumber = finder.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    target.tvDiamondNumber = finder.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'tvDiamondNumber'", TextView.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_contribution_list, "field 'rlContributionList' and method 'Contribution'");
    target.rlContributionList = finder.castView(view, R.id.rl_contribution_list, "field 'rlContributionList'", RelativeLayout.class);
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Contribution();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_settings, "field 'rlSettings' and method 'settings'");
    target.rlSettings = finder.castView(view, R.id.rl_settings, "field 'rlSettings'", RelativeLayout.class);
    view2131690519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settings();
      }
    });
    target.tvsendmoney = finder.findRequiredViewAsType(source, R.id.tv_send_money, "field 'tvsendmoney'", TextView.class);
    target.tvlocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvlocation'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_scrollview_back, "field 'mScrollviewBack' and method 'showIcon'");
    target.mScrollviewBack = finder.castView(view, R.id.iv_scrollview_back, "field 'mScrollviewBack'", ImageView.class);
    view2131689787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showIcon();
      }
    });
    target.tvMsgLabel = finder.findRequiredViewAsType(source, R.id.tv_help_msg_label, "field 'tvMsgLabel'", TextView.class);
    target.tv_family = finder.findRequiredViewAsType(source, R.id.tv_family, "field 'tv_family'", TextView.class);
    target.tab_new_msg_label = finder.findRequiredViewAsType(source, R.id.tab_new_msg_label, "field 'tab_new_msg_label'", TextView.class);
    target.tv_auth_name = finder.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    target.iv_authimage = finder.findRequiredViewAsType(source, R.id.iv_authimage, "field 'iv_authimage'", ImageView.class);
    target.iv_under_level = finder.findRequiredViewAsType(source, R.id.iv_under_level, "field 'iv_under_level'", ImageView.class);
    // From here on the views only carry a click handler and the target gets no field for them, so
    // the reference saved below is the only handle unbind has to clear their listeners.
    view = finder.findRequiredView(source, R.id.iv_edit_msg, "method 'goToMessageActivity'");
    view2131690497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMessageActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_watch_history, "method 'watchHistory'");
    view2131690511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_virtual_money, "method 'exchangeMoney'");
    view2131690500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_recharge, "method 'recharge'");
    view2131690503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_see_level, "method 'seeLevel'");
    view2131690506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeLevel();
      }
    });
    // Concern and Fans are called on the target exactly as named, so renaming either method on
    // MeFragment breaks this binding.
    view = finder.findRequiredView(source, R.id.ll_concern, "method 'Concern'");
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Concern();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'Fans'");
    view2131690499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Fans();
      }
    });
  }

  /**
   * Releases every view reference the constructor took, in three steps: the target's fields, then
   * the listeners on the saved views, then the target itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is reset, including rl_memonts and the other fields whose
    // views also have listeners; those listeners are removed below through this object's own
    // references.
    target.rl_help = null;
    target.rl_certification = null;
    target.memonts_line = null;
    target.rl_memonts = null;
    target.iv_first = null;
    target.ivgender = null;
    target.ivEditInfo = null;
    target.ivLevel = null;
    target.tvUserNickname = null;
    target.tvUserLiveId = null;
    target.tvvirtualnightbill = null;
    target.tvStateMessage = null;
    target.tvVirtualMoney = null;
    target.tvCareNumber = null;
    target.tvFansNumber = null;
    target.tvDiamondNumber = null;
    target.tvLevel = null;
    target.rlContributionList = null;
    target.rlSettings = null;
    target.tvsendmoney = null;
    target.tvlocation = null;
    target.mScrollviewBack = null;
    target.tvMsgLabel = null;
    target.tv_family = null;
    target.tab_new_msg_label = null;
    target.tv_auth_name = null;
    target.iv_authimage = null;
    target.iv_under_level = null;

    // Each listener is cleared before its reference is dropped, because after nulling the field
    // this object can no longer reach that view. The anonymous listeners hold the target, so
    // leaving them attached would keep the fragment reachable from its views.
    view2131690514.setOnClickListener(null);
    view2131690514 = null;
    view2131689793.setOnClickListener(null);
    view2131689793 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131690519.setOnClickListener(null);
    view2131690519 = null;
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    view2131690497.setOnClickListener(null);
    view2131690497 = null;
    view2131690511.setOnClickListener(null);
    view2131690511 = null;
    view2131690500.setOnClickListener(null);
    view2131690500 = null;
    view2131690503.setOnClickListener(null);
    view2131690503 = null;
    view2131690506.setOnClickListener(null);
    view2131690506 = null;
    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131690499.setOnClickListener(null);
    view2131690499 = null;

    // Clearing target last marks this binding as used, which is what the check above tests on any
    // later call.
    this.target = null;
  }
}
