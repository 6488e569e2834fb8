/*
 * Defines five parameterless composable lambdas. Each draws one platform drawable as a 25 dp
 * square image, scaled with FillBounds and described as fab for accessibility. The lambdas capture
 * nothing, and each is held in a val of this object. So each is built once and reused across
 * compositions.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

// Icons are Android framework drawable resource ids.
@StabilityInferred(parameters = 0)
object ComposableSingletonsMapRenderFeatureView {
  internal val lambda1868703421: @Composable() () -> Unit = @Composable() {
    // FillBounds stretches the drawable to fill the 25 dp box on both axes, so a non-square source
    // is distorted rather than fitted.
    Image(painter = painterResource(id = 17301593), contentDescription = "fab",
        modifier = Modifier.size(25.dp), contentScale = ContentScale.FillBounds)
  }

  /**
   * Passes the same resource id as lambda1068703421's neighbour lambda1868703421, so both draw the
   * same icon while staying separate values.
   */
  internal val `lambda-1146513100`: @Composable() () -> Unit = @Composable() {
    Image(painter = painterResource(id = 17301593), contentDescription = "fab",
        modifier = Modifier.size(25.dp), contentScale = ContentScale.FillBounds)
  }

  internal val lambda1062611381: @Composable() () -> Unit = @Composable() {
    // This lambda and the two below differ from the first only in the resource id given to
    // painterResource.
    Image(painter = painterResource(id = 17301581), contentDescription = "fab",
        modifier = Modifier.size(25.dp), contentScale = ContentScale.FillBounds)
  }

  internal val `lambda-1023231434`: @Composable() () -> Unit = @Composable() {
    Image(painter = painterResource(id = 17301578), contentDescription = "fab",
        modifier = Modifier.size(25.dp), contentScale = ContentScale.FillBounds)
  }

  internal val lambda1185893047: @Composable() () -> Unit = @Composable() {
    Image(painter = painterResource(id = 17301507), contentDescription = "fab",
        modifier = Modifier.size(25.dp), contentScale = ContentScale.FillBounds)
  }
}
