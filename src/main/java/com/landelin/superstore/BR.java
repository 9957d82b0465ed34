package com.landelin.superstore;

/**
 * A utility class that is used to map the ID's set on each XML layout element
 * that was annotated with the @Bindable flag.
 *
 * These IDs are APPROXIMATELY maintained between compiles. Any time an entirely
 * new resource ID is encountered that BR file will be recompiled. If it's necessary
 * to maintain IDs, it is recommended to save this file to source control.
 *
 * This file will be generated per module, to generate the the BR file for the current
 * module see the generated sources in {fullProjectPath}/{moduleName}/build/generated/source/apt
 *
 * With data binding the BR file may ALSO be generated per library. If you want to
 * access the BR for a module before it's corresponding generated-sources, you can
 * use DataBindingUtil.findBrInAttachedLibraries() to locate all attached BR classes.
 */
public class BR {
  /**
   * Reserved id 0 stands for every bindable property, so notifyPropertyChanged(BR._all) refreshes
   * all bindings at once. Real property ids are added after it.
   */
  public static final int _all = 0;

}
