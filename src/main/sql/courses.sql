-- The recommended lists beside monument_abs, in its shape (name, original name, place id =
-- monument_info.field3). monument_marche: a walk along the Seine, stop by stop (RecommnedMarche).
-- monument_view: places with the best views over Paris (RecommnedBestView).
CREATE TABLE monument_marche (id INTEGER PRIMARY KEY, name TEXT, title_orign TEXT, title_id TEXT);
INSERT INTO monument_marche VALUES (1, 'Louvre Museum', 'Musee du Louvre', 'louvre');
INSERT INTO monument_marche VALUES (2, 'Tuileries Garden', 'Jardin des Tuileries', 'jardin_des_tuileries');
INSERT INTO monument_marche VALUES (3, 'Place de la Concorde', 'Place de la Concorde', 'concorde');
INSERT INTO monument_marche VALUES (4, 'Pont Alexandre III', 'Pont Alexandre III', 'pont_alexandre');
INSERT INTO monument_marche VALUES (5, 'Les Invalides', 'Hotel national des Invalides', 'invalides');
CREATE TABLE monument_view (id INTEGER PRIMARY KEY, name TEXT, title_orign TEXT, title_id TEXT);
INSERT INTO monument_view VALUES (1, 'Trocadero', 'Palais de Chaillot', 'trocadero');
INSERT INTO monument_view VALUES (2, 'Eiffel Tower', 'La Tour Eiffel', 'eiffel');
INSERT INTO monument_view VALUES (3, 'Arc de Triomphe', 'Arc de Triomphe', 'arc_de_triomphe');
INSERT INTO monument_view VALUES (4, 'Sacre-Coeur Basilica', 'Basilique du Sacre-Coeur', 'sacre_coeur');
INSERT INTO monument_view VALUES (5, 'Centre Pompidou', 'Centre Pompidou', 'beaubourg');
INSERT INTO monument_view VALUES (6, 'Galeries Lafayette', 'Galeries Lafayette Haussmann', 'lafayette');
