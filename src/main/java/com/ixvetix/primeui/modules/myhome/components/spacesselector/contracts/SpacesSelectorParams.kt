/*
 * Fieldless singleton; as a data object it equals only itself and prints its name.
 */
package com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts

data object SpacesSelectorParams
