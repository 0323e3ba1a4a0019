/*
 * First implementation registered by TestSetFactoryMachine, reported by its simple name.
 */
package galmeza.hello;

public class TestSetInjectionA
  implements TestSetInjection
{
}
