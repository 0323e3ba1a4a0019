/*
 * Builds HeaderResourceRouter for the RESTX factory. The engine holds one query per router
 * constructor argument and lists all of them in its bill of materials. After the factory satisfies
 * the bill, doNewComponent reads each resolved component back in constructor order. Everything is
 * mandatory except the Validator.
 */
package galmeza.hello;

import com.google.common.collect.ImmutableSet;

import javax.validation.Validator;

import restx.converters.MainStringConverter;
import restx.endpoint.EndpointParameterMapperRegistry;
import restx.entity.EntityRequestBodyReaderRegistry;
import restx.entity.EntityResponseWriterRegistry;
import restx.factory.BillOfMaterials;
import restx.factory.BoundlessComponentBox;
import restx.factory.Factory;
import restx.factory.Machine;
import restx.factory.Name;
import restx.factory.SatisfiedBOM;
import restx.factory.SingleNameFactoryMachine;
import restx.factory.StdMachineEngine;
import restx.security.PermissionFactory;
import restx.security.RestxSecurityManager;

@Machine
public class HeaderResourceRouterFactoryMachine
  extends SingleNameFactoryMachine<HeaderResourceRouter>
{
  public static final Name<HeaderResourceRouter> NAME = Name.of(HeaderResourceRouter.class, "HeaderResourceRouter");
  
  public HeaderResourceRouterFactoryMachine()
  {
    super(0, new StdMachineEngine<HeaderResourceRouter>(NAME, 0, BoundlessComponentBox.FACTORY)
    {
      // The HeaderResource component registered by HeaderResourceFactoryMachine must exist, or
      // this router cannot be built.
      private final Factory.Query<HeaderResource> resource = Factory.Query.byClass(HeaderResource.class).mandatory();
      private final Factory.Query<EntityRequestBodyReaderRegistry> readerRegistry = Factory.Query.byClass(EntityRequestBodyReaderRegistry.class).mandatory();
      private final Factory.Query<EntityResponseWriterRegistry> writerRegistry = Factory.Query.byClass(EntityResponseWriterRegistry.class).mandatory();
      private final Factory.Query<MainStringConverter> converter = Factory.Query.byClass(MainStringConverter.class).mandatory();
      private final Factory.Query<PermissionFactory> pf = Factory.Query.byClass(PermissionFactory.class).mandatory();
      // Declared optional, so a missing Validator yields an absent Optional instead of blocking
      // construction.
      private final Factory.Query<Validator> validator = Factory.Query.byClass(Validator.class).optional();
      private final Factory.Query<RestxSecurityManager> securityManager = Factory.Query.byClass(RestxSecurityManager.class).mandatory();
      private final Factory.Query<EndpointParameterMapperRegistry> paramMapperRegistry = Factory.Query.byClass(EndpointParameterMapperRegistry.class).mandatory();
      
      public BillOfMaterials getBillOfMaterial()
      {
        // The seventh and eighth queries are passed as the varargs array because ImmutableSet.of
        // takes six separate arguments before its varargs parameter.
        return new BillOfMaterials(ImmutableSet.of(this.resource, this.readerRegistry, this.writerRegistry, this.converter, this.pf, this.validator, new Factory.Query[] {this.securityManager, this.paramMapperRegistry }));
      }
      
      protected HeaderResourceRouter doNewComponent(SatisfiedBOM bom)
      {
        // The argument order must match the HeaderResourceRouter constructor. Mandatory results
        // are unwrapped with get(), while the validator stays an Optional through
        // getOneAsComponent.
        return new HeaderResourceRouter(bom.getOne(this.resource).get().getComponent(), bom.getOne(this.readerRegistry).get().getComponent(),
          bom.getOne(this.writerRegistry).get().getComponent(), bom.getOne(this.converter).get().getComponent(), bom.getOne(this.pf).get().getComponent(), bom.getOneAsComponent(this.validator),
          bom.getOne(this.securityManager).get().getComponent(), bom.getOne(this.paramMapperRegistry).get().getComponent());
      }
    });
  }
}
