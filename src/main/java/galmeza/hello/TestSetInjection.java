/*
 * Interface whose implementations the factory collects into one injected set.
 */
package galmeza.hello;

public interface TestSetInjection
{
}
