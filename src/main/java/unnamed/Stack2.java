package unnamed;

/**
 * The object stack that call frames read their arguments from and push their results onto.
 */
public final class Stack2 extends java.util.Stack {
}
