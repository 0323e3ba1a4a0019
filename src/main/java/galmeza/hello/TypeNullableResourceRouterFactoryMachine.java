/*
 * Builds TypeNullableResourceRouter for the RESTX factory. It declares the eight components the
 * router's constructor takes as queries, then passes them in once the factory has satisfied them.
 * The resource itself comes from TypeNullableResourceFactoryMachine, and the readers, writers,
 * converter, permission factory, security manager and parameter mappers are looked up by class.
 * Seven queries are mandatory; only the validator is optional.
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
public class TypeNullableResourceRouterFactoryMachine
  extends SingleNameFactoryMachine<TypeNullableResourceRouter>
{
  public static final Name<TypeNullableResourceRouter> NAME = Name.of(TypeNullableResourceRouter.class, "TypeNullableResourceRouter");
  
  public TypeNullableResourceRouterFactoryMachine()
  {
    super(0, new StdMachineEngine<TypeNullableResourceRouter>(NAME, 0, BoundlessComponentBox.FACTORY)
    {
      // The queries are fields so that getBillOfMaterial and doNewComponent use the same query
      // objects, because the satisfied bill is looked up by query.
      private final Factory.Query<TypeNullableResource> resource = Factory.Query.byClass(TypeNullableResource.class).mandatory();
      private final Factory.Query<EntityRequestBodyReaderRegistry> readerRegistry = Factory.Query.byClass(EntityRequestBodyReaderRegistry.class).mandatory();
      private final Factory.Query<EntityResponseWriterRegistry> writerRegistry = Factory.Query.byClass(EntityResponseWriterRegistry.class).mandatory();
      private final Factory.Query<MainStringConverter> converter = Factory.Query.byClass(MainStringConverter.class).mandatory();
      private final Factory.Query<PermissionFactory> pf = Factory.Query.byClass(PermissionFactory.class).mandatory();
      // Optional, so the router can be built without a Validator component.
      private final Factory.Query<Validator> validator = Factory.Query.byClass(Validator.class).optional();
      private final Factory.Query<RestxSecurityManager> securityManager = Factory.Query.byClass(RestxSecurityManager.class).mandatory();
      private final Factory.Query<EndpointParameterMapperRegistry> paramMapperRegistry = Factory.Query.byClass(EndpointParameterMapperRegistry.class).mandatory();
      
      public BillOfMaterials getBillOfMaterial()
      {
        // Guava's ImmutableSet.of takes six elements and then a varargs array, which is why the
        // last two queries sit in an array.
        return new BillOfMaterials(ImmutableSet.of(this.resource, this.readerRegistry, this.writerRegistry, this.converter, this.pf, this.validator, new Factory.Query[] {this.securityManager, this.paramMapperRegistry }));
      }
      
      protected TypeNullableResourceRouter doNewComponent(SatisfiedBOM bom)
      {
        // Arguments follow the constructor's parameter order. The mandatory results are unwrapped
        // with get(), while the optional validator goes through getOneAsComponent.
        return new TypeNullableResourceRouter(bom.getOne(this.resource).get().getComponent(), bom.getOne(this.readerRegistry).get().getComponent(),
          bom.getOne(this.writerRegistry).get().getComponent(), bom.getOne(this.converter).get().getComponent(), bom.getOne(this.pf).get().getComponent(), bom.getOneAsComponent(this.validator),
          bom.getOne(this.securityManager).get().getComponent(), bom.getOne(this.paramMapperRegistry).get().getComponent());
      }
    });
  }
}
