package com.ixvetix.primeui.modules.onboardingsflow.screen.contracts

/** Add your screen parameters here */
data object OnboardingsFlowParams
