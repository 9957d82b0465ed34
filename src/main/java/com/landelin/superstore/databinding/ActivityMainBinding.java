package com.landelin.superstore.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.landelin.superstore.R;

/**
 * Data binding's output for activity_main.xml, which binds no variables. Written by hand in the
 * form the data binding compiler generates it, as BR.java is kept.
 */
public class ActivityMainBinding extends ViewDataBinding {

  private ActivityMainBinding(@NonNull View root) {
    super((Object) null, root, 0);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
