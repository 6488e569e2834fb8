/*
 * Supplies to Dagger the presenter provider returned by
 * FullScreenSurveyPresenterBindings.INSTANCE.bind(). It does this through one shared factory
 * object, kept in a holder class that is loaded lazily.
 */
package com.ixvetix.primemodels.fullScreenSurvey;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FullScreenSurveyPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
		return bind();
  }

  public static FullScreenSurveyPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null result from bind() fails here with an exception, so it never reaches an injection
    // site.
    return Preconditions.checkNotNullFromProvides(FullScreenSurveyPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final FullScreenSurveyPresenterBindings_BindFactory INSTANCE = new FullScreenSurveyPresenterBindings_BindFactory();
  }
}
