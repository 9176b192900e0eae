package unnamed;

import javax.microedition.lcdui.Command;

/** A MIDP Command shown while its screen is current; choosing it sends an ActionEvent. */
public final class CommandItem extends Command {
  private final ListenerList listeners = new ListenerList();

  public CommandItem(String label, Labeled listener) {
    super(label, Command.SCREEN, 1);
    listeners.add(listener);
  }

  void fire() {
    listeners.fire(new Labeled[listeners.size()], new ActionEvent(this));
  }

  public static void register(final Environment env) {
    env.registerClass("CommandItem", CommandItem.class).setValue("new", new CommandItemFunction());
  }
}
