package unnamed;

/** An entry of an ElementList. */
class Element {
  private final ElementList owner;

  Element(ElementList owner) {
    this.owner = owner;
    owner.elements.addElement(this);
  }

  final ElementList getOwner() {
    return owner;
  }
}
