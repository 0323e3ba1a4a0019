/*
 * Registers FrontObjectMapperCustomizer with the RESTX factory under a single fixed name. The
 * priority-0 engine has no dependencies and builds the customizer with its no-argument
 * constructor.
 */
package galmeza;

import com.google.common.collect.ImmutableSet;

import restx.factory.BillOfMaterials;
import restx.factory.BoundlessComponentBox;
import restx.factory.Machine;
import restx.factory.Name;
import restx.factory.SatisfiedBOM;
import restx.factory.SingleNameFactoryMachine;
import restx.factory.StdMachineEngine;

@Machine
public class FrontObjectMapperCustomizerFactoryMachine
  extends SingleNameFactoryMachine<FrontObjectMapperCustomizer>
{
  /**
   * The name pairs the class with a string id, and a lookup by name has to use this same pair.
   */
  public static final Name<FrontObjectMapperCustomizer> NAME = Name.of(FrontObjectMapperCustomizer.class, "FrontObjectMapperCustomizer");
  
  public FrontObjectMapperCustomizerFactoryMachine()
  {
    super(0, new StdMachineEngine<FrontObjectMapperCustomizer>(NAME, 0, BoundlessComponentBox.FACTORY)
    {
      // The bill of materials is empty, so the factory has nothing to resolve before it calls
      // doNewComponent.
      public BillOfMaterials getBillOfMaterial()
      {
        return new BillOfMaterials(ImmutableSet.of());
      }
      
      protected FrontObjectMapperCustomizer doNewComponent(SatisfiedBOM bom)
      {
        return new FrontObjectMapperCustomizer();
      }
    });
  }
}
