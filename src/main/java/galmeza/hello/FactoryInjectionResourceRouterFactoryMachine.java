/*
 * Builds FactoryInjectionResourceRouter for the RESTX factory. The engine declares one query per
 * constructor argument and lists them all in the bill of materials. Once the factory has resolved
 * the queries, the engine reads each result back, in constructor order, to create the router. The
 * resource and the framework services are mandatory, and only the Validator is optional.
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
public class FactoryInjectionResourceRouterFactoryMachine
  extends SingleNameFactoryMachine<FactoryInjectionResourceRouter>
{
  public static final Name<FactoryInjectionResourceRouter> NAME = Name.of(FactoryInjectionResourceRouter.class, "FactoryInjectionResourceRouter");
  
  public FactoryInjectionResourceRouterFactoryMachine()
  {
    super(0, new StdMachineEngine<FactoryInjectionResourceRouter>(NAME, 0, BoundlessComponentBox.FACTORY)
    {
      // Because this query is mandatory, the router cannot be built unless a
      // FactoryInjectionResource component is available, which ties it to
      // FactoryInjectionResourceFactoryMachine.
      private final Factory.Query<FactoryInjectionResource> resource = Factory.Query.byClass(FactoryInjectionResource.class).mandatory();
      private final Factory.Query<EntityRequestBodyReaderRegistry> readerRegistry = Factory.Query.byClass(EntityRequestBodyReaderRegistry.class).mandatory();
      private final Factory.Query<EntityResponseWriterRegistry> writerRegistry = Factory.Query.byClass(EntityResponseWriterRegistry.class).mandatory();
      private final Factory.Query<MainStringConverter> converter = Factory.Query.byClass(MainStringConverter.class).mandatory();
      private final Factory.Query<PermissionFactory> pf = Factory.Query.byClass(PermissionFactory.class).mandatory();
      // This is the only optional query. When no Validator is registered, the router still gets
      // built and receives an absent Optional.
      private final Factory.Query<Validator> validator = Factory.Query.byClass(Validator.class).optional();
      private final Factory.Query<RestxSecurityManager> securityManager = Factory.Query.byClass(RestxSecurityManager.class).mandatory();
      private final Factory.Query<EndpointParameterMapperRegistry> paramMapperRegistry = Factory.Query.byClass(EndpointParameterMapperRegistry.class).mandatory();
      
      public BillOfMaterials getBillOfMaterial()
      {
        // ImmutableSet.of accepts at most six separate elements before its varargs parameter, so
        // the last two queries go into the array. All eight end up in the same set.
        return new BillOfMaterials(ImmutableSet.of(this.resource, this.readerRegistry, this.writerRegistry, this.converter, this.pf, this.validator, new Factory.Query[] {this.securityManager, this.paramMapperRegistry }));
      }
      
      protected FactoryInjectionResourceRouter doNewComponent(SatisfiedBOM bom)
      {
        // getOne(...).get() is used only for mandatory queries, whose results are present once the
        // bill is satisfied. The validator goes through getOneAsComponent, which keeps it as the
        // Optional that the constructor expects.
        return new FactoryInjectionResourceRouter(bom.getOne(this.resource).get().getComponent(), bom.getOne(this.readerRegistry).get().getComponent(),
          bom.getOne(this.writerRegistry).get().getComponent(), bom.getOne(this.converter).get().getComponent(), bom.getOne(this.pf).get().getComponent(), bom.getOneAsComponent(this.validator),
          bom.getOne(this.securityManager).get().getComponent(), bom.getOne(this.paramMapperRegistry).get().getComponent());
      }
    });
  }
}
