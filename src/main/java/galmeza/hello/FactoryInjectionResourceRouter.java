/*
 * Exposes two GET endpoints, /factory/interface/set and /factory/abstract/set, which return the
 * string sets produced by FactoryInjectionResource. Each route is a StdEntityRoute with a Void
 * body reader and a Set<String> writer. Its doRoute first has the security manager check the
 * request, then calls the matching resource method and wraps the result in an Optional.
 * describeOperation fills in the metadata that describes each operation. The router belongs to the
 * "default" group and receives all its collaborators through the constructor.
 */
package galmeza.hello;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import javax.validation.Validator;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Set;

import restx.RestxLogLevel;
import restx.RestxRequest;
import restx.RestxRequestMatch;
import restx.RestxResponse;
import restx.RestxRoute;
import restx.RestxRouter;
import restx.annotations.GET;
import restx.converters.MainStringConverter;
import restx.description.OperationDescription;
import restx.endpoint.Endpoint;
import restx.endpoint.EndpointParameterMapperRegistry;
import restx.entity.EntityRequestBodyReaderRegistry;
import restx.entity.EntityResponseWriterRegistry;
import restx.entity.StdEntityRoute;
import restx.exceptions.WrappedCheckedException;
import restx.factory.Component;
import restx.factory.ParamDef;
import restx.http.HttpStatus;
import restx.security.PermissionFactory;
import restx.security.RestxSecurityManager;
import restx.common.Types;

@Component(priority=0)
public class FactoryInjectionResourceRouter
  extends RestxRouter
{
  public FactoryInjectionResourceRouter(FactoryInjectionResource resource, EntityRequestBodyReaderRegistry readerRegistry, EntityResponseWriterRegistry writerRegistry, MainStringConverter converter, PermissionFactory pf, Optional<Validator> validator, RestxSecurityManager securityManager, EndpointParameterMapperRegistry paramsMapperRegistry)
  {
    // The route id joins the group, the resource class and the method name with '#'. The endpoint
    // path carries the "/factory" prefix, while the GET annotation built below reports only
    // "/interface/set".
    super("default", "FactoryInjectionResourceRouter", new RestxRoute[] { new StdEntityRoute<Void, Set<String>>("default#FactoryInjectionResource#testInterfaceSet", readerRegistry.build(Void.class, Optional.absent()), writerRegistry
      .build(Types.newParameterizedType(Set.class, new Type[] {String.class }), Optional.absent()), Endpoint.of("GET", "/factory/interface/set"), HttpStatus.OK, RestxLogLevel.DEFAULT, pf, paramsMapperRegistry, new ParamDef[0])
    {
      protected Optional<Set<String>> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body)
        throws IOException
      {
        // The check runs before the resource is touched, so if it throws, testInterfaceSet is
        // never called.
        securityManager.check(req, match, isAuthenticated());
        try
        {
          // Guava's Optional.of throws NullPointerException on null, so testInterfaceSet has to
          // return a non-null set.
          return Optional.of(resource.testInterfaceSet());
        }
        catch (RuntimeException e)
        {
          // Unchecked exceptions propagate unchanged; only checked ones reach the wrapping below.
          throw e;
        }
        catch (Exception e)
        {
          // Checked exceptions from the resource, IOException included, leave doRoute wrapped in
          // WrappedCheckedException.
          throw new WrappedCheckedException(e);
        }
      }
      
      protected void describeOperation(OperationDescription op)
      {
        super.describeOperation(op);
        // This is the readable response type shown in the description, and it matches the
        // Set<String> type given to the writer.
        op.responseClass = "Set<string>";
        
        // An empty schema key together with Void as the input type describes an operation with no
        // request body.
        op.inEntitySchemaKey = "";
        op.inEntityType = Void.class;
        
        op.outEntitySchemaKey = "";
        op.outEntityType = Types.newParameterizedType(Set.class, new Type[] { String.class });
        
        // Links the description back to the resource method that serves this route.
        op.sourceLocation = "galmeza.hello.FactoryInjectionResource#testInterfaceSet()";
        
        // Builds a GET annotation instance at runtime so that op.annotations lists it. Its value
        // is the path relative to the resource, without the "/factory" prefix.
        op.annotations = ImmutableList.<java.lang.annotation.Annotation>builder().add(new GET()
        {
          public Class<GET> annotationType()
          {
            return GET.class;
          }
          
          public String value()
          {
            return "/interface/set";
          }
        }).build();
      }
    }, new StdEntityRoute<Void, Set<String>>("default#FactoryInjectionResource#testAbstractSet", readerRegistry.build(Void.class, Optional.absent()), writerRegistry
      .build(Types.newParameterizedType(Set.class, new Type[] {String.class }), Optional.absent()), Endpoint.of("GET", "/factory/abstract/set"), HttpStatus.OK, RestxLogLevel.DEFAULT, pf, paramsMapperRegistry, new ParamDef[0])
    {
      // Follows the same check, call and wrap flow as the interface route, but serves
      // /factory/abstract/set through testAbstractSet.
      protected Optional<Set<String>> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body)
        throws IOException
      {
        securityManager.check(req, match, isAuthenticated());
        try
        {
          return Optional.of(resource.testAbstractSet());
        }
        catch (RuntimeException e)
        {
          throw e;
        }
        catch (Exception e)
        {
          throw new WrappedCheckedException(e);
        }
      }
      
      protected void describeOperation(OperationDescription op)
      {
        super.describeOperation(op);
        op.responseClass = "Set<string>";
        
        op.inEntitySchemaKey = "";
        op.inEntityType = Void.class;
        
        op.outEntitySchemaKey = "";
        op.outEntityType = Types.newParameterizedType(Set.class, new Type[] { String.class });
        
        op.sourceLocation = "galmeza.hello.FactoryInjectionResource#testAbstractSet()";
        
        op.annotations = ImmutableList.<java.lang.annotation.Annotation>builder().add(new GET()
        {
          public Class<GET> annotationType()
          {
            return GET.class;
          }
          
          public String value()
          {
            // Relative path again; the endpoint itself is registered as /factory/abstract/set.
            return "/abstract/set";
          }
        }).build();
      }
    } });
  }
}
