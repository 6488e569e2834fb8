package com.ixvetix.core;

/** states of Change Asset Name */
public enum ChangeNameState {
  /**
   * Invalid has ordinal 0. Adding a constant in the middle shifts the ordinals after it.
   */
  Invalid,
  InProgress,
  FinishedWithErrorAssetNameValidationLength,
  FinishedWithErrorAssetNameValidationInvalidCharacters,
  FinishedWithErrorGeneralFailure
}
