/*
 * Makes TypeNullableResource available to the RESTX factory under NAME, with no dependencies. This
 * lets the router machine's mandatory query by class find it.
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
public class TypeNullableResourceFactoryMachine
  extends SingleNameFactoryMachine<TypeNullableResource>
{
  public static final Name<TypeNullableResource> NAME = Name.of(TypeNullableResource.class, "TypeNullableResource");
  
  public TypeNullableResourceFactoryMachine()
  {
    super(0, new StdMachineEngine<TypeNullableResource>(NAME, 0, BoundlessComponentBox.FACTORY)
    {
      public BillOfMaterials getBillOfMaterial()
      {
        return new BillOfMaterials(ImmutableSet.of());
      }
      
      // Builds the instance with the no-argument constructor. The bill of materials is empty, so
      // the SatisfiedBOM holds nothing to read.
      protected TypeNullableResource doNewComponent(SatisfiedBOM bom)
      {
        return new TypeNullableResource();
      }
    });
  }
}
