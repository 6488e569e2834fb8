package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Класс данных робота для отображения точки на карте
 */
data class RobotErrorRingsModel(val geometry: Geometry.Point)
