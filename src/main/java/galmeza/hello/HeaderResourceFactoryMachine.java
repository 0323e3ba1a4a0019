/*
 * Registers HeaderResource with the RESTX factory under a fixed name. The engine has no
 * dependencies and builds the resource with its no-argument constructor.
 * HeaderResourceRouterFactoryMachine finds it through a query by class.
 */
package galmeza.hello;

import com.google.common.collect.ImmutableSet;

import restx.factory.BillOfMaterials;
import restx.factory.BoundlessComponentBox;
import restx.factory.Machine;
import restx.factory.Name;
import restx.factory.SatisfiedBOM;
import restx.factory.SingleNameFactoryMachine;
import restx.factory.StdMachineEngine;

@Machine
public class HeaderResourceFactoryMachine
  extends SingleNameFactoryMachine<HeaderResource>
{
  public static final Name<HeaderResource> NAME = Name.of(HeaderResource.class, "HeaderResource");
  
  public HeaderResourceFactoryMachine()
  {
    super(0, new StdMachineEngine<HeaderResource>(NAME, 0, BoundlessComponentBox.FACTORY)
    {
      public BillOfMaterials getBillOfMaterial()
      {
        // The bill of materials is empty, so the resource never waits on another component.
        return new BillOfMaterials(ImmutableSet.of());
      }
      
      protected HeaderResource doNewComponent(SatisfiedBOM bom)
      {
        return new HeaderResource();
      }
    });
  }
}
