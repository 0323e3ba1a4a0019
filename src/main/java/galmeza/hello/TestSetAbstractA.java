/*
 * First subclass registered by TestSetFactoryMachine, reported by its simple name.
 */
package galmeza.hello;

public class TestSetAbstractA
  extends TestSetAbstract
{
}
