/*
 * Exposes to Dagger the PresenterProvider returned by
 * MessMakersSurveyPresenterBindings.INSTANCE.bind(). The factory has no state and is a single
 * lazily created instance held in InstanceHolder, and get simply delegates to the static bind.
 */
package com.ixvetix.primemodels.messmakerssurvey;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessMakersSurveyPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MessMakersSurveyPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // checkNotNullFromProvides throws if bind() returns null, so a missing binding fails here
    // instead of later where it is injected.
    return Preconditions.checkNotNullFromProvides(MessMakersSurveyPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MessMakersSurveyPresenterBindings_BindFactory INSTANCE = new MessMakersSurveyPresenterBindings_BindFactory();
  }
}
