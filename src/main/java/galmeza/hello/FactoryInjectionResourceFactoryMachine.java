/*
 * Builds FactoryInjectionResource by collecting every TestSetInjection component and every
 * TestSetAbstract component that the factory finds, then handing both groups to the constructor.
 * The two queries are engine fields, so the same query objects are listed in the bill of materials
 * and then used to read the satisfied results.
 */
package galmeza.hello;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import restx.factory.BillOfMaterials;
import restx.factory.BoundlessComponentBox;
import restx.factory.Factory;
import restx.factory.Machine;
import restx.factory.Name;
import restx.factory.SatisfiedBOM;
import restx.factory.SingleNameFactoryMachine;
import restx.factory.StdMachineEngine;

@Machine
public class FactoryInjectionResourceFactoryMachine
  extends SingleNameFactoryMachine<FactoryInjectionResource>
{
  public static final Name<FactoryInjectionResource> NAME = Name.of(FactoryInjectionResource.class, "FactoryInjectionResource");
  
  public FactoryInjectionResourceFactoryMachine()
  {
    super(0, new StdMachineEngine<FactoryInjectionResource>(NAME, 0, BoundlessComponentBox.FACTORY)
    {
      // Both queries are optional, so the resource is still built when a query matches zero
      // components.
      private final Factory.Query<TestSetInjection> testSetInjection = Factory.Query.byClass(TestSetInjection.class).optional();
      private final Factory.Query<TestSetAbstract> testSetAbstract = Factory.Query.byClass(TestSetAbstract.class).optional();
      
      public BillOfMaterials getBillOfMaterial()
      {
        return new BillOfMaterials(ImmutableSet.of(this.testSetInjection, this.testSetAbstract));
      }
      
      protected FactoryInjectionResource doNewComponent(SatisfiedBOM bom)
      {
        // Each group is copied into a LinkedHashSet, which keeps the order in which the factory
        // returned the components and drops entries that are equal.
        return new FactoryInjectionResource(Sets.newLinkedHashSet(bom.getAsComponents(this.testSetInjection)), Sets.newLinkedHashSet(bom.getAsComponents(this.testSetAbstract)));
      }
    });
  }
}
