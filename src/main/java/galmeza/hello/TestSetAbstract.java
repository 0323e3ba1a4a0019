/*
 * Abstract base type whose subclasses the factory collects into one injected set.
 */
package galmeza.hello;

public abstract class TestSetAbstract
{
}
