/*
 * Reports which components went into each of two injected sets, as simple class names. The test
 * expects TestSetInjectionA and TestSetInjectionB from one set, and TestSetAbstractA and
 * TestSetAbstractB from the other.
 */
package galmeza.hello;

import java.util.LinkedHashSet;
import java.util.Set;

public class FactoryInjectionResource
{
  private final Set<TestSetInjection> testSetInjections;
  private final Set<TestSetAbstract> testSetAbstracts;
  
  public FactoryInjectionResource(Set<TestSetInjection> testSetInjections, Set<TestSetAbstract> testSetAbstracts)
  {
    this.testSetInjections = testSetInjections;
    this.testSetAbstracts = testSetAbstracts;
  }
  
  public Set<String> testInterfaceSet()
  {
    return simpleClassNames(this.testSetInjections);
  }
  
  public Set<String> testAbstractSet()
  {
    return simpleClassNames(this.testSetAbstracts);
  }
  
  // Keeps the order of the injected set.
  private static Set<String> simpleClassNames(Set<?> components)
  {
    // Names are collected in a set, so two components of the same class yield a single name.
    Set<String> names = new LinkedHashSet<>();
    for (Object component : components)
    {
      names.add(component.getClass().getSimpleName());
    }
    return names;
  }
}
