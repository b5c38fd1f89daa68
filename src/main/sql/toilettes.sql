-- Public toilets of Paris shown by Toilettes: name, latitude, longitude.
CREATE TABLE toilettes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, latitude REAL, longitude REAL);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Champ de Mars, Allée Thomy-Thierry', 48.8566, 2.2978);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Jardin des Tuileries, Place de la Concorde side', 48.8648, 2.3244);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Parvis Notre-Dame, Square Jean XXIII', 48.8526, 2.3509);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Place de la République', 48.8675, 2.3638);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Jardin du Luxembourg, Rue Guynemer gate', 48.8479, 2.3333);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Square Louise-Michel, Montmartre', 48.8846, 2.3430);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Place de la Bastille, Boulevard Richard-Lenoir', 48.8540, 2.3702);
INSERT INTO toilettes (name, latitude, longitude) VALUES ('Jardins du Trocadéro', 48.8615, 2.2890);
