/*
 * Supplies one String component, named "restx.app.package", to the RESTX factory, and takes its
 * value from the appPackage method of a shared AppModule. The engine declares no dependencies, so
 * the factory can build it at any point.
 */
package galmeza;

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
public class AppModuleFactoryMachine
  extends DefaultFactoryMachine
{
  
  public AppModuleFactoryMachine()
  {
    super(0, new MachineEngine[] { new StdMachineEngine<String>(Name.of(java.lang.String.class, "restx.app.package"), 0, BoundlessComponentBox.FACTORY)
    {
      public BillOfMaterials getBillOfMaterial()
      {
        return new BillOfMaterials(ImmutableSet.of());
      }
      
      public String doNewComponent(SatisfiedBOM bom)
      {
        return AppModuleFactoryMachine.module.appPackage();
      }
    } });
  }
  
  /**
   * This is a static field, so it is created when the class is initialized, before any constructor
   * runs. doNewComponent can therefore read it from the first build.
   */
  private static final AppModule module = new AppModule();
}
