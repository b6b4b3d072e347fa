package com.garvedex;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is used to trigger the generation of Dynamic Data Binding Details.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
