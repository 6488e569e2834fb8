/*
 * Joins parameter initialisation and flow access into the presenter type the view resolves.
 */
package com.ixvetix.primeui.modules.onboardingsflow.screen.contracts

import com.ixvetix.primeui.common.ParamInit

interface OnboardingsFlowProviding : ParamInit<OnboardingsFlowParams>, HasOnboardingsFlow
