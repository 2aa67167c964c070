/*
 * Binds the xunfei and google views of DownloadTTSDialog to its fields and sends clicks on both to
 * the dialog's onClick through DebouncingOnClickListener. The returned InnerUnbinder keeps both
 * views so unbind can detach their listeners and null the fields; calling unbind a second time
 * throws IllegalStateException.
 */
package com.rendavik.waimaistaff.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rendavik.waimaistaff.R;

public class DownloadTTSDialog$$ViewBinder<T extends com.rendavik.waimaistaff.widget.DownloadTTSDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so both ids
    // must exist in set_tts_dialog.
    view = finder.findRequiredView(source, R.id.xunfei, "field 'xunfei' and method 'onClick'");
    target.xunfei = finder.castView(view, R.id.xunfei, "field 'xunfei'");
    unbinder.view2131624536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.google, "field 'google' and method 'onClick'");
    target.google = finder.castView(view, R.id.google, "field 'google'");
    unbinder.view2131624537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.rendavik.waimaistaff.widget.DownloadTTSDialog> implements Unbinder {
    private T target;

    View view2131624536;

    View view2131624537;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not the target's fields, which are nulled
     * right after.
     */
    protected void unbind(T target) {
      view2131624536.setOnClickListener(null);
      target.xunfei = null;
      view2131624537.setOnClickListener(null);
      target.google = null;
    }
  }
}
