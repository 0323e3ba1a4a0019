/*
 * Registers four no-argument components with the RESTX factory: two implement TestSetInjection and
 * two extend TestSetAbstract, so a set query by either type finds both. Each engine names its
 * component after its class, declares no dependencies and builds the instance through the
 * constructor reference it is given.
 */
package galmeza.hello;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;

import restx.factory.BillOfMaterials;
import restx.factory.BoundlessComponentBox;
import restx.factory.DefaultFactoryMachine;
import restx.factory.Machine;
import restx.factory.MachineEngine;
import restx.factory.Name;
import restx.factory.SatisfiedBOM;
import restx.factory.StdMachineEngine;

@Machine
public class TestSetFactoryMachine
  extends DefaultFactoryMachine
{
  public TestSetFactoryMachine()
  {
    // The two implementations of each set type that FactoryInjectionResource gets injected.
    super(0, new MachineEngine[] { engine(TestSetInjectionA.class, TestSetInjectionA::new), engine(TestSetInjectionB.class, TestSetInjectionB::new), engine(TestSetAbstractA.class, TestSetAbstractA::new), engine(TestSetAbstractB.class, TestSetAbstractB::new) });
  }
  
  // Registers the component under its simple class name with priority 0; it requests nothing.
  private static <T> MachineEngine<T> engine(Class<T> componentClass, Supplier<T> constructor)
  {
    // Engines of the same type need different names, and the simple class name provides them here.
    return new StdMachineEngine<T>(Name.of(componentClass, componentClass.getSimpleName()), 0, BoundlessComponentBox.FACTORY)
    {
      public BillOfMaterials getBillOfMaterial()
      {
        return new BillOfMaterials(ImmutableSet.of());
      }
      
      // Calls the supplier each time the factory asks this engine for a new component.
      protected T doNewComponent(SatisfiedBOM bom)
      {
        return constructor.get();
      }
    };
  }
}
