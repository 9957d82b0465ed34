package com.landelin.superstore;

/**
 * CAUTION: Machine generated file. DO NOT EDIT.
 * <p>
 * This class describes data binding information in the compiled APK so that data binding can bind
 * properly when users use reflection.
 */
public class DataBindingInfo {
}
