package com.garvedex.ui.settings

import androidx.fragment.app.Fragment
import com.garvedex.R

/** Usage guide screen — displays app usage instructions. */
class UsageGuideFragment : Fragment(R.layout.fragment_usage_guide)
