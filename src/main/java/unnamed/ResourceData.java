package unnamed;

/** Layout of an Action: places its children and gives its preferred size. */
public abstract class ResourceData {
  abstract void layout(Action a);

  abstract Dimension preferredSize(Action a);
}
