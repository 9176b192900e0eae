/*
 * An Activatable that is permanently active and prints a fixed line for every event.
 */
package unnamed;

final class ConsolePrinter implements Activatable{
    @Override
    public void apply(final Event event) {
        System.out.println("Cu van chuoi");
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
