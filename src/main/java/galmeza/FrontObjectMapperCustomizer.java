package galmeza;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

import restx.factory.NamedComponent;
import restx.factory.SingleComponentNameCustomizerEngine;
import restx.jackson.FrontObjectMapperFactory;

public class FrontObjectMapperCustomizer
  extends SingleComponentNameCustomizerEngine<ObjectMapper>
{
  public FrontObjectMapperCustomizer()
  {
    super(0, FrontObjectMapperFactory.NAME);
  }
  
  // Lets the front mapper read and write java.util.Optional as it already does Guava's Optional.
  public NamedComponent<ObjectMapper> customize(NamedComponent<ObjectMapper> namedComponent)
  {
    namedComponent.getComponent().registerModule(new Jdk8Module());
    return namedComponent;
  }
}
