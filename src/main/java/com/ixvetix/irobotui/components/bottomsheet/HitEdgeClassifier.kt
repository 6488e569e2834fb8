package com.ixvetix.irobotui.components.bottomsheet

class HitEdgeClassifier(
  private val eps: Float,
  private val threshold: Int
) {
  enum class DragDirection { UP, DOWN, IDLE }

  private var topHits: Int = 0
  private var bottomHits: Int = 0
  private var lastDragDir: DragDirection = DragDirection.IDLE

  enum class NestedPosition {
    AT_TOP, AT_BOTTOM, SCROLLED
  }

  /**
   * Starts at AT_TOP, but the first hit() without a full edge streak switches to SCROLLED.
   */
  var position: NestedPosition = NestedPosition.AT_TOP
    private set

  /**
   * Negative values mean up and positive mean down, and anything within eps of zero counts as
   * neither. For example, with threshold 3, three up frames with nonzero residual give AT_BOTTOM.
   */
  fun hit(consumed: Float, available: Float) {
    // Classify drag direction by residual first (strongest signal), else by consumption.
    val dir = when {
      available < -eps -> DragDirection.UP
      available > eps -> DragDirection.DOWN
      consumed < -eps -> DragDirection.UP
      consumed > eps -> DragDirection.DOWN
      else -> DragDirection.IDLE // only true pixel idle (no nested consumption)
    }
    when (dir) {
      DragDirection.UP -> {
        // Drag up at bottom edge
        if (available != 0f) {
          bottomHits++
        }
        topHits = 0
      }

      DragDirection.DOWN -> {
        // Drag down at top edge
        if (available != 0f) {
          topHits++
        }
        bottomHits = 0
      }

      DragDirection.IDLE -> {
        // A truly idle frame extends an edge streak that is already running,
        // but only with zero nested consumption and zero residual.
        if (consumed == 0f && available == 0f) {
          if (topHits > 0) topHits++
          if (bottomHits > 0) bottomHits++
        }
      }
    }
    // Promote to edge only on sustained contact at that edge
    val isAtBottom = bottomHits >= threshold
    val isAtTop = topHits >= threshold
    position = when {
      isAtBottom -> NestedPosition.AT_BOTTOM
      isAtTop -> NestedPosition.AT_TOP
      else -> NestedPosition.SCROLLED
    }
    log("position=$position, topHits=$topHits, bottomHits=$bottomHits, dir=$dir, lastDragDir=$lastDragDir consumed=$consumed available=$available")
    lastDragDir = dir
  }

  override fun toString(): String {
    return position.toString()
  }

  /**
   * Position is left unchanged here. The next hit() recomputes it from zeroed streaks.
   */
  fun finishScrolling() {
    topHits = 0
    bottomHits = 0
    lastDragDir = DragDirection.IDLE
  }
}
