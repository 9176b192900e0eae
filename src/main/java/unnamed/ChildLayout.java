/*
 * Positions a Component from two child views: layoutChildren takes the horizontal position and
 * width from firstChild and the vertical position and height from secondChild. Visibility is
 * cached and recomputed by updateVisible, which reports whether it changed. Panel slot 1 is the
 * left panel and any other number is the right. dispose detaches both children from their owners'
 * element lists, nulls them, and removes this layout from any attached panels.
 */
package unnamed;

final class ChildLayout {
  ChildView firstChild, secondChild;
  private Component bounds;
  private Panel leftPanel, rightPanel;
  private boolean visible;
  private VisibilityProvider visibilityProvider;

  ChildLayout(final VisibilityProvider visibilityProvider, final Component bounds) {
    this.visibilityProvider = visibilityProvider;
    this.bounds = bounds;
    // Sets the initial cached visibility from the provider and the bounds; the change flag it
    // returns is not needed here.
    updateVisible();
  }

  public final void dispose() {
    detach(firstChild);
    firstChild = null;
    detach(secondChild);
    secondChild = null;

    if (leftPanel != null) {
      leftPanel.removeLayout(this);
    }
    if (rightPanel != null) {
      rightPanel.removeLayout(this);
    }
  }

  private static void detach(final Element element) {
    // The owner is cast to ElementList, so each child's owner must be one.
    if (element != null) {
      ((ElementList) element.getOwner()).elements.removeElement(element);
    }
  }

  public final boolean isVisible() {
    return visible;
  }

  final boolean updateVisible() {
    final boolean providerVisible = visibilityProvider.isEnabled();
    // When the provider is not enabled, the layout counts as visible whatever the bounds report.
    final boolean newVisible = !providerVisible || bounds.isVisible();
    if (visible != newVisible) {
      visible = newVisible;
      return true;
    }

    return false;
  }

  public final void layoutChildren(
      final int parentX,
      final int parentY,
      final int parentWidth,
      final boolean isDirectLtr) {
    // Both children must be non-null, and dispose sets them to null.
    final int firstChildX = firstChild.getPosition();
    final int firstChildWidth = firstChild.getSize();
    final int secondChildY = secondChild.getPosition();
    final int secondChildHeight = secondChild.getSize();
    // In right-to-left layouts the horizontal position is mirrored inside the parent.
    final int calcFirstChildX =
        isDirectLtr ? firstChildX : parentWidth - firstChildX - firstChildWidth;
    // Right-to-left example: with parentWidth 100, x 10 and width 20, the mirrored x is 70.
    bounds.setX(parentX + calcFirstChildX);
    bounds.setY(parentY + secondChildY);
    bounds.setWidth(firstChildWidth);
    bounds.setHeight(secondChildHeight);
  }

  public final boolean hasPanel(final int panel) {
    if (panel == 1) {
      return leftPanel != null;
    } else {
      return rightPanel != null;
    }
  }

  public final void stop() {
    if (leftPanel != null) {
      leftPanel.stop();
    }
    if (rightPanel != null) {
      rightPanel.stop();
    }
  }

  final int getPanelValue(final int panel) {
    if (panel == 1) {
      // Unlike hasPanel, there is no null check here, so the selected panel must be attached.
      return leftPanel.getValue(panel);
    } else {
      return rightPanel.getValue(panel);
    }
  }

  // The given panel is not used; the slot is always cleared.
  static void clearPanel(final ChildLayout childLayout, final int panel, final Panel value) {
    if (panel == 1) childLayout.leftPanel = null;
    else childLayout.rightPanel = null;
  }

  static Component getBounds(final ChildLayout childLayout) {
    return childLayout.bounds;
  }
}
